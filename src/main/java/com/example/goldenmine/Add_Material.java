/*
 * Adds picture records for one kind and owner: it starts either the camera or the photo picker,
 * then stores each resulting image path as a row through DBHelper. onCreate requests permissions,
 * reads the kind and owner extras, prepares the public folder "mine" and picks the source from the
 * "t" extra. Picked images are decoded, re-encoded as JPEG into that folder by fileMaker and
 * recorded by datasave, while a camera shot is written by the camera app straight to the file
 * chosen in takephoto. namefile is shared state and must hold the current image's file before
 * datasave runs.
 */
package com.example.goldenmine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class Add_Material extends AppCompatActivity {
    /**
     * Requested together whenever storage-write or camera access is missing; see
     * verifyStoragePermissions.
     */
    private static final String[] PERMISSIONS_STORAGE={
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private static final int REQUEST_EXTERNAL_STORAGE=2;

    /**
     * Image decoded from the current picked item; filesave writes whatever is here, so it must be
     * set first.
     */
    private Bitmap bitmap;
    /**
     * Kind and owner copied from the launching intent in dataInit and written into every stored
     * row.
     */
    private String kname;
    private String oname;

    //标志位
    private int saveFlag=0;

    private DBHelper dbHelper;
    private Material material;

    /**
     * Number of items in the picker result, set in onActivityResult.
     */
    int count;
    /**
     * Appended to each generated name and incremented per save, so two images saved under the same
     * date string still differ: the first ends in 0.jpg, the next in 1.jpg.
     */
    private int fileIndex=0;
    /**
     * File of the image being recorded; materialMaker stores its absolute path as the row's name,
     * which DBHelper also uses to reject duplicates.
     */
    private File namefile;
    /**
     * Target folder for copied images, set by makeImagePath; it stays null when external storage
     * isn't mounted.
     */
    private File imagPath;
    /**
     * Request codes that onActivityResult uses to tell a picker result from a camera result.
     */
    private static final int PHOTO_REQUES_CODE=1;
    private static final int PHOTO_TAKE_CODE=2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__material);
        // Permissions are only requested here; the camera or picker below is started without
        // waiting for the answer.
        verifyStoragePermissions(this);
        getSupportActionBar().hide();
        dataInit();
        // The folder has to be set before any result can save an image into it.
        makeImagePath();

        // "t" starts the camera and "o" the picker; any other value starts neither and leaves the
        // activity open.
        String key=getIntent().getStringExtra("t");
        switch (key){
            case "t":{
                takephoto();
                break;
            }

            case "o":{
                openAblum();
                break;
            }
                default:break;
        }


    }

    private void exit(){
        //保存
        if (saveFlag==1){
            // filesave has to come before datasave because materialMaker reads namefile. If
            // filesave throws, no row is stored.
            try {
                filesave();
                datasave();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }



        finish();
    }
    private void filesave() throws IOException {

        // Each call writes a new file and replaces namefile, so it runs once per image, right
        // before datasave.
        namefile =fileMaker(bitmap);
    }

    private void datasave(){
        // DBHelper skips the insert when a row with the same path already exists.
        dbHelper.insert(dbHelper,materialMaker());
    }

    //构建material
    private Material materialMaker(){
        Material material = new Material();
        material.setName(namefile.getAbsolutePath());//存储路径
        material.setType(kname);
        material.setOwner(oname);
        // Entry time in milliseconds since the epoch.
        material.setEntertime(System.currentTimeMillis());

        return material;

    }

    //构建文件
    private File fileMaker(Bitmap bitmap) throws IOException {
        // A '/' in the locale's date (as in 2026/12/24) would name a folder, so it becomes '-'.
        String date=new Date().toLocaleString().replace('/', '-');
        String imagename1 = date+fileIndex++ + ".jpg"; //文件名是日期组合
        // If imagPath is null, java.io.File uses the child name on its own.
        File file1 = new File(imagPath, imagename1);
        FileOutputStream fos = new FileOutputStream(file1);
        // Quality 100 is the highest JPEG setting; the finally block closes the stream even if
        // compress or flush throws.
        try {
            //保存图片到指定路径
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return file1;

    }

    //配置文件存储路径
    private void  makeImagePath(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            //若该文件夹不存在，会自动创建文件夹
            imagPath = Environment.getExternalStoragePublicDirectory("mine");
            if (!imagPath.exists()) imagPath.mkdirs();
        }
    }

    private void takephoto(){
        //获取系统时间
        String timeStamp = String.valueOf(System.currentTimeMillis());
        //注意文件路径
        File file=new File(Environment.getExternalStoragePublicDirectory("mine").getPath(),timeStamp+".jpg");
        // The camera app gets a content URI from the app's FileProvider instead of a raw path; the
        // authority, package name plus ".fileprovider", has to match the provider declared for the
        // app.
        Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Set before launching so the PHOTO_TAKE_CODE branch can record this path when the camera
        // returns.
        namefile=file;
        startActivityForResult(intent,PHOTO_TAKE_CODE);
    }

    private void openAblum(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);//打开相册
        // With multiple selection the picked items arrive as ClipData; a single pick may arrive
        // as the result's data URI alone.
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//获得路径
        startActivityForResult(intent,PHOTO_REQUES_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes end in finish(), so the activity closes after one capture or pick,
        // whether it succeeded or was cancelled.
        switch (requestCode){
            case PHOTO_REQUES_CODE:{
                if (resultCode==RESULT_OK) {
                    // A single pick without ClipData is read from the data URI. A result with
                    // neither finishes without storing anything.
                    if (data.getClipData() != null || data.getData() != null) {

                        // newRawUri wraps the lone URI in a one-item clip so the loop below
                        // handles single and multiple picks alike.
                        ClipData clipData = data.getClipData() != null ? data.getClipData() : ClipData.newRawUri("", data.getData());
                                //多选时循环得到Uri路径
                        count =clipData.getItemCount();
                        //保存照片
                        if (count>0){
                            // Each picked image is resolved to a file path, decoded, copied into
                            // imagPath, and then inserted as its own row. An image that can't be
                            // read or copied is skipped.
                            for (int ia=0;ia<count;ia++){
                                Uri imageUri = clipData.getItemAt(ia).getUri();
                                // No selection is passed, so the query returns the item's own row.
                                String imagePath = getImagePath(imageUri, null);
                                bitmap = BitmapFactory.decodeFile(imagePath);
                                // A null bitmap means the path couldn't be decoded.
                                if (bitmap == null) continue;
                                try {
                                    filesave();
                                    datasave();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                }
                finish();
                break;
            }

            case PHOTO_TAKE_CODE:{
                if (resultCode==RESULT_OK){
                    // The camera already wrote the image to namefile, so only the row is saved and
                    // filesave is not called.
                    datasave();
                    finish();
                }
                else {
                    finish();
                }

            }
        }
    }

    @SuppressLint("Range")
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实地址
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        // Null when the query returns no cursor or no row.
        return path;
    }

    private void dataInit(){
        // Version 4 matches the other activities; a higher number would run onUpgrade, which drops
        // and recreates all three tables.
        dbHelper = new DBHelper(this,4);
        Intent data = getIntent();
        kname=data.getStringExtra("kind");
        oname=data.getStringExtra("owner");
    }


    //动态获取权限
    public static void verifyStoragePermissions(Activity activity) {

        // Only storage-write and camera are checked; if either is missing, all three listed
        // permissions are requested under REQUEST_EXTERNAL_STORAGE.
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
    }
}

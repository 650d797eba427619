/*
 * Keeps the app's SQLite data in three tables: goods_list rows pair an image path (name) with an
 * owner and a type, kinds_list holds (owner, type) pairs, and owners_list holds owner names. The
 * insert methods first run the matching repeat query and insert only when nothing matches, so
 * names, owners and (type, owner) pairs are kept unique by code, not by the schema. Each data
 * method works on the DBHelper passed as db, opens its own writable database and closes it before
 * returning. Calls can therefore be chained, as when insert calls repeat_query, without sharing a
 * handle. Results come back as plain lists of strings or Material objects.
 */
package com.example.goldenmine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name of the database; the version passed to the constructor decides whether onUpgrade
     * runs.
     */
    private static final String DB_NAME="Goods_single";//数据库名称
    private final String TABLE_NAME="goods_list";
    private final String KTABLE_NAME="kinds_list";
    private final String OTABLE_NAME="owners_list";


    public DBHelper(Context context,int version){
        super(context,DB_NAME,null,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // In goods_list, name receives the image's absolute file path from Add_Material and is the
        // key used by delete and the name queries.
        String sql="create table "+TABLE_NAME+"(id integer primary key autoincrement,name varchar(64),owner vachar(64),type vachar(64))";
        String ksql="create table "+KTABLE_NAME+"(id integer primary key autoincrement,owner vachar(16),type Text)";
        String osql="create table "+OTABLE_NAME+"(id integer primary key autoincrement,owner varchar(64))";
        db.execSQL(sql);
        db.execSQL(ksql);
        db.execSQL(osql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version increase drops all three tables and recreates them empty, so every stored
        // kind, owner and material row is lost; image files on storage are not touched.
        String sql="drop table if exists "+TABLE_NAME;
        String ksql="drop table if exists "+KTABLE_NAME;
        String osql="drop table if exists "+OTABLE_NAME;
        db.execSQL(sql);
        db.execSQL(ksql);
        db.execSQL(osql);
        onCreate(db);
    }

    /**
     * Returns true only when a row was inserted; false means the (type, owner) pair already
     * exists, which Kind_menu reports as a duplicate.
     */
    public boolean kindinsert(DBHelper db, String nwkind, String oname){
        if(!db.kind_repeat_query(db,nwkind,oname)) {
            ContentValues values = new ContentValues();
            values.put("owner", oname);
            values.put("type", nwkind);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.insert(KTABLE_NAME, null, values);
            sqLiteDatabase.close();
            return true;
        }
        else {
            Log.e("kindinsert","kind已存在");
        }
        return false;
    }

    /**
     * Same pattern for owners: true after inserting, false if the name is already present.
     */
    public boolean ownerinsert(DBHelper db,String ownewname){

        if(!db.owner_repeat_query(db,ownewname)) {
            ContentValues values = new ContentValues();
            values.put("owner", ownewname);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.insert(OTABLE_NAME, null, values);
            sqLiteDatabase.close();
            return true;
        }
        else {
            Log.e("ownerinsert","owner已存在");
        }
        return false;
    }

    /**
     * Deduplicates on name only, so a second row with the same path but another owner or type is
     * refused; nothing is returned, and the outcome shows only in the log.
     */
    public void insert(DBHelper db,Material material){

        if (!db.repeat_query(db,material.getName())) {
            ContentValues values = new ContentValues();

            values.put("name", material.getName());
            values.put("owner", material.getOwner());
            values.put("type", material.getType());
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.insert(TABLE_NAME, null, values);
            sqLiteDatabase.close();
            Log.e("DB","存储成功");

        }
        else {
            Log.e("DB","material已经存在 ");
        }
    }

    /**
     * Removes every goods_list row with this name; the other tables and the image file are left
     * alone.
     */
    public void delete(DBHelper db,String name){
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        String conditions="name=?";
        String []a={name};
        sqLiteDatabase.delete(TABLE_NAME,conditions,a);
        sqLiteDatabase.close();

    }

    public void kinddelete(DBHelper db, String kind, String owner){
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        // Matches on the (type, owner) pair, so other owners keep a kind of the same name.
        sqLiteDatabase.delete(KTABLE_NAME,"type=? and owner=?",new String[]{kind,owner});
        sqLiteDatabase.close();

    }
    /**
     * Removes the owner from owners_list only; rows in kinds_list and goods_list that name this
     * owner stay.
     */
    public void ownerdelete(DBHelper db, String owner){
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        sqLiteDatabase.delete(OTABLE_NAME,"owner=?",new String[]{owner});
        sqLiteDatabase.close();

    }



    /**
     * Returns the type strings of one owner's kinds; cursor column 1 is type because of the column
     * order below.
     */
    public ArrayList querytype(DBHelper db,String owner){

        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();//读取数据库
        String []cloum={"owner","type"};
        //筛选条件 selection and selectionArgs
        String selection= "owner=?";
        String[] Args={owner};
        // Grouping by the unique id leaves one row per record, so nothing is merged.
        Cursor cursor = sqLiteDatabase.query(KTABLE_NAME, cloum, selection, Args, "id", null, null);
        ArrayList arrayList=new ArrayList();
        while (cursor.moveToNext()){
            arrayList.add(cursor.getString(1));
        }
        cursor.close();
        sqLiteDatabase.close();
        return arrayList;
    }

    /**
     * Lists every owner name in owners_list.
     */
    public ArrayList queryowner(DBHelper db){

        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();//读取数据库
        Cursor cursor = sqLiteDatabase.query(OTABLE_NAME, new String[]{"owner"}, null, null, "id", null, null);

        ArrayList arrayList=new ArrayList();
        while (cursor.moveToNext()){

            arrayList.add(cursor.getString(0));

        }
        cursor.close();
        sqLiteDatabase.close();
        return arrayList;
    }

    /**
     * Lists every name in goods_list.
     */
    public ArrayList queryname(DBHelper db){

        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();//读取数据库
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, new String[]{"name"}, null, null, "id", null, null);

        ArrayList arrayList=new ArrayList();
        while (cursor.moveToNext()){

            arrayList.add(cursor.getString(0));

        }
        cursor.close();
        sqLiteDatabase.close();
        return arrayList;
    }

    /**
     * Names of materials matching both owner and type; Delete hands this list straight to its grid
     * adapter.
     */
    public ArrayList<String> owner_type_toName_query(DBHelper db,String owner,String type){

        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        String colums[]={"name","type","owner"};
        String selection =" owner=? and type=?";
        String args[]={owner,type};
        Cursor cursor=sqLiteDatabase.query(TABLE_NAME,colums,selection,args,null,null,null);
        ArrayList<String> arrayList=new ArrayList<String>();

        while(cursor.moveToNext()){
            arrayList.add(cursor.getString(0));
        }
        cursor.close();
        sqLiteDatabase.close();
        return arrayList;
    }

    /**
     * Returns every name in goods_list; the extra columns are fetched but only index 0 is read.
     */
    public ArrayList<String> allName_query(DBHelper db){
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        String colums[]={"name","type","owner"};
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, colums, null, null, null, null, null);
        ArrayList<String> arrayList=new ArrayList<String>();

        while (cursor.moveToNext()){
            arrayList.add(cursor.getString(0));
        }
        cursor.close();
        sqLiteDatabase.close();
        return arrayList;


    }
    /**
     * Every row with exactly this name, each as a Material with name, owner and type set.
     */
    public ArrayList<Material> name_query(DBHelper db, String Name){

        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        String colums[]={"name","owner","type"};
        String selection =" name=?";
        String args[]={Name};
        Cursor cursor=sqLiteDatabase.query(TABLE_NAME,colums,selection,args,null,null,null);
        ArrayList<Material> arrayList=new ArrayList<Material>();

        while(cursor.moveToNext()){
            Material map=new Material();
            map.setName(cursor.getString(0));
            map.setOwner(cursor.getString(1));
            map.setType(cursor.getString(2));
            arrayList.add(map);

        }
        cursor.close();
        sqLiteDatabase.close();
        return arrayList;

    }

    /**
     * args must hold the owner first and the type second, matching the two placeholders in the
     * selection.
     */
    public ArrayList<Material> owner_type_query(DBHelper db,String []args){

        //查询语句，返回符合条件的material数组
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        String colums[]={"name","owner","type"};
        String selection =" owner=? and type=?";
        Cursor cursor=sqLiteDatabase.query(TABLE_NAME,colums,selection,args,null,null,null);
        ArrayList<Material> arrayList=new ArrayList<Material>();

        while(cursor.moveToNext()){
            Material map=new Material();
            map.setName(cursor.getString(0));
            map.setOwner(cursor.getString(1));
            map.setType(cursor.getString(2));
            arrayList.add(map);

        }
        cursor.close();
        sqLiteDatabase.close();
        return arrayList;
    }

    /**
     * Reads only the first matching row; with no match, the returned Material is new and this
     * method sets none of its fields.
     */
    public Material materials_name_query(DBHelper db,String name){

        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        String colums[]={"name","owner","type"};
        String selection =" name=?";
        String args[]={name};
        Cursor cursor=sqLiteDatabase.query(TABLE_NAME,colums,selection,args,null,null,null);
        Material map=new Material();

        if (cursor.moveToFirst()) {
            map.setName(cursor.getString(0));
            map.setOwner(cursor.getString(1));
            map.setType(cursor.getString(2));
        }

        cursor.close();

        sqLiteDatabase.close();
        return map;

    }

    /**
     * True when at least one goods_list row has this name; insert relies on it for its duplicate
     * check.
     */
    public boolean repeat_query(DBHelper db,String name){
        boolean a=false;
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        String colums[]={"name","owner","type"};
        String selection =" name=?";
        String args[]={name};
        Cursor cursor=sqLiteDatabase.query(TABLE_NAME,colums,selection,args,null,null,null);

        if ((cursor.getCount())>0){
            a=true;
        }
        else a=false;

        cursor.close();

        sqLiteDatabase.close();
        return a;

    }

    /**
     * Duplicate check on owners_list used by ownerinsert.
     */
    public boolean owner_repeat_query(DBHelper db,String owner) {
        boolean a = false;
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        String colums[] = {"owner"};
        String selection = " owner=?";
        String args[] = {owner};

        Cursor cursor = sqLiteDatabase.query(OTABLE_NAME, colums, selection, args, null, null, null);

        if ((cursor.getCount()) > 0) {
            a = true;
        } else a = false;

        cursor.close();

        sqLiteDatabase.close();
        return a;
    }
    /**
     * Matches type and owner together, so the same kind name can exist once per owner.
     */
    public boolean kind_repeat_query(DBHelper db,String kind,String owner) {
        boolean a = false;
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        String colums[] = {"type","owner"};
        String selection = " type=? and owner=?";
        String args[] = {kind,owner};

        Cursor cursor = sqLiteDatabase.query(KTABLE_NAME, colums, selection, args, null, null, null);

        if ((cursor.getCount()) > 0) {
            a = true;
        } else a = false;

        cursor.close();

        sqLiteDatabase.close();
        return a;
    }

}

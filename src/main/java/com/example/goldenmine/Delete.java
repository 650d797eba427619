package com.example.goldenmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Shows the materials of one owner and kind, and deletes each one on tap.
 */
public class Delete extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ArrayList<Material> mlist;
    private Button finish;
    private GridView delete_grid;
    private String kname;
    private String oname;
    private DBHelper dbHelper;
    private MaterialGridAdpter_delete de_materialGridAdpter;
    private int mposition;
    private ArrayList<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete);

        finish=findViewById(R.id.finish_delete);
        delete_grid=findViewById(R.id.delete_grid);
        Intent data = getIntent();
        kname=data.getStringExtra("kind");
        oname=data.getStringExtra("owner");

        dbHelper = new DBHelper(this,4);
        // names is handed to the adapter below, so changes to names are what the grid displays.
        names=dbHelper.owner_type_toName_query(dbHelper,oname,kname);//单个material的适配器
        de_materialGridAdpter=new MaterialGridAdpter_delete(names,this);
        delete_grid.setAdapter(de_materialGridAdpter);

        //监听
        delete_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is read from names before the entry is removed, otherwise the wrong row
                // would be deleted. Position and list stay aligned only because both are updated
                // together.
                dbHelper.delete(dbHelper,names.get(position));
                names.remove(position);
                de_materialGridAdpter.notifyDataSetChanged();
                delete_grid.invalidate();
            }
        });

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });





    }

    /**
     * The grid uses the anonymous listener above, and this method is never registered.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

/*
 * Lets the user view, add and remove the kinds of one owner, whose name arrives in the "ownername"
 * extra. The list is loaded once from DBHelper.querytype and then changed in memory alongside each
 * database write, so the view stays in step without re-querying. Tapping a row copies its text to
 * checkedKind and remembers its index. The delete button uses both, so a kind must be tapped
 * before it can be removed.
 */
package com.example.goldenmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Kind_menu extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Backs the adapter; onCreate replaces it with the query result before the adapter is built.
     */
    private ArrayList kindlist=new ArrayList();
    private ArrayList ownerlist=new ArrayList();
    private TextView checkedKind;
    private Button add;
    private Button delte;
    private EditText add_kind;
    private DBHelper dbHelper;
    private String owner;
    /**
     * Index of the last tapped row; the delete button removes the entry at this index from
     * kindlist.
     */
    private int position;
    private Button finish;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kind_menu);


        listView=findViewById(R.id.kindshow);
        checkedKind=findViewById(R.id.checkedtxt);
        add_kind=findViewById(R.id.et_addtxt);
        add=findViewById(R.id.add_bnt);
        delte=findViewById(R.id.delet_bnt);
        finish=findViewById(R.id.finish);

        Intent data = getIntent();
        owner=data.getStringExtra("ownername");

        dbHelper = new DBHelper(this,4);


        kindlist=dbHelper.querytype(dbHelper,owner);

        //显示类别
        ArrayAdapter adapter_k=new ArrayAdapter(this,R.layout.support_simple_spinner_dropdown_item,kindlist);
        listView.setAdapter(adapter_k);

        //点击事件
        listView.setOnItemClickListener(this);
        //添加
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String newKind=add_kind.getText().toString();
                // Empty input gets a prompt and no blank kind is stored.
                if (newKind.equals("")){
                    Toast.makeText(Kind_menu.this,"输入新类别",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Added to kindlist only after kindinsert reports a real insert, so the list
                    // never shows a pair the database refused.
                    if (dbHelper.kindinsert(dbHelper,newKind,owner)) {
                        kindlist.add(newKind);
                        adapter_k.notifyDataSetChanged();
                        listView.invalidate();
                        // Selecting the text lets the next input replace it.
                        add_kind.selectAll();
                    }
                    else {
                        Toast.makeText(Kind_menu.this, "类别重复", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        //删除
        delte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty checkedKind means no row is chosen, either none was tapped yet or the
                // last delete cleared it.
                if (checkedKind.getText().toString().equals("")){
                    Toast.makeText(Kind_menu.this,"选择编辑类",Toast.LENGTH_SHORT).show();
                }
                else {
                    // kinddelete removes this kind for the current owner only.
                    dbHelper.kinddelete(dbHelper,checkedKind.getText().toString(),owner);

                    kindlist.remove(position);
                    // Clearing the text forces a new tap before the next delete, since later
                    // entries have shifted and position may no longer point at the kind shown.
                    checkedKind.setText("");
                    adapter_k.notifyDataSetChanged();
                    listView.invalidate();

                }
            }
        });

        //完成
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        checkedKind.setText(kindlist.get(i).toString());
        position=i;
    }
}

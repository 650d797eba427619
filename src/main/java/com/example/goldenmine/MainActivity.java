/*
 * Reads an owner and a kind from two text fields and, on a tap of one of four buttons, starts
 * another screen with them as extras. The kind button sends only the owner, under "ownername". The
 * other three send both under "owner" and "kind", and the camera and album buttons add a "t"
 * extra, "t" or "o", so Add_Material can tell which one opened it.
 */
package com.example.goldenmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: an owner and a kind typed in, and a button for each screen with the extras it
 * reads.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText owner;
    private EditText kind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        owner = findViewById(R.id.et_owner);
        kind = findViewById(R.id.et_kind);
        // One listener serves all four buttons; onClick tells them apart by view id.
        findViewById(R.id.kind_bnt).setOnClickListener(this);
        findViewById(R.id.camera_bnt).setOnClickListener(this);
        findViewById(R.id.album_bnt).setOnClickListener(this);
        findViewById(R.id.delete_bnt).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        if (id == R.id.kind_bnt) {
            intent = new Intent(this, Kind_menu.class);
            intent.putExtra("ownername", owner.getText().toString());
        } else {
            // Every id other than kind_bnt lands here: delete_bnt opens Delete, and any other id,
            // here camera_bnt or album_bnt, opens Add_Material.
            intent = new Intent(this, id == R.id.delete_bnt ? Delete.class : Add_Material.class);
            if (id == R.id.camera_bnt) intent.putExtra("t", "t");
            if (id == R.id.album_bnt) intent.putExtra("t", "o");
            // The fields are read at tap time, so edits made after onCreate are sent; an empty
            // field sends an empty string.
            intent.putExtra("kind", kind.getText().toString());
            intent.putExtra("owner", owner.getText().toString());
        }
        startActivity(intent);
    }
}

/*
 * Builds the start screen. It reads every drawing once through DataManager and shows their names
 * in a ListView in that same order. A tapped row starts Second with that drawing's id and name as
 * the "Id" and "Name" extras, and the second button starts AppListActivity.
 */
package com.valrotro.howtodraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: every drawing by name, and the way to the "more apps" list.
 */
public class Home extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Kept final so the click listener can index it; the names list is built in the same
        // order, so a row's position matches the index in drawings.
        final List<Word> drawings = new DataManager(this).getDrawings();
        List<String> names = new ArrayList<>();
        for (Word w : drawings) {
            names.add(w.getName());
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Home.this, Second.class);
                // For example, with Cat and House, a tap on row 1 sends House's id and name.
                intent.putExtra("Id", drawings.get(position).getId());
                intent.putExtra("Name", drawings.get(position).getName());
                startActivity(intent);
            }
        });
        findViewById(R.id.btnMoreApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, AppListActivity.class));
            }
        });
    }
}

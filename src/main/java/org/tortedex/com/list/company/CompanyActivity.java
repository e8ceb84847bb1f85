/*
 * Flattens the company data from GeneratorDatas into one list of strings and records each
 * heading's position in a set. The adapter disables and bolds those positions, so only company
 * rows can be tapped.
 */
package org.tortedex.com.list.company;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 快递公司选择页：the hot companies, then each letter as a heading over its companies. Tapping a
 * company finishes with RESULT_OK and its name under AlphaModule.COMPANY_NAME.
 */
public class CompanyActivity extends Activity {

    /**
     * Every row in display order, headings and names together; a row's index is its ListView
     * position.
     */
    private final ArrayList<String> mRows = new ArrayList<>();
    /**
     * Positions in mRows that hold headings.
     */
    private final Set<Integer> mHeadings = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        addSection(getString(R.string.company_hot), GeneratorDatas.getHotExpresses());
        // Letters and lists are paired by index, so letter i heads list i, and lists needs at
        // least as many entries as letters or get(i) throws.
        for (int i = 0; i < GeneratorDatas.getLetters().size(); i++) {
            addSection(GeneratorDatas.getLetters().get(i), GeneratorDatas.getLists().get(i));
        }

        ListView listView = findViewById(R.id.company_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mRows) {
            @Override
            public boolean isEnabled(int position) {
                // ListView sends no clicks for disabled rows, so onItemClick only receives company
                // names.
                return !mHeadings.contains(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Both branches set the typeface because a recycled view keeps the previous row's
                // style.
                view.setTypeface(null, isEnabled(position) ? Typeface.NORMAL : Typeface.BOLD);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(AlphaModule.COMPANY_NAME, mRows.get(position)));
                finish();
            }
        });
    }

    private void addSection(String heading, ArrayList<String> names) {
        // The heading's index is the row count before it is added: a hot heading at 0 with three
        // names puts the next heading at 4.
        mHeadings.add(mRows.size());
        mRows.add(heading);
        mRows.addAll(names);
    }
}

/*
 * Shows one article in full from three intent extras: "title" as text, "img" as a file name
 * appended to the photos path, and "description" as HTML.
 */
package com.welvirix.lankadoctorapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ReadArticleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_article);

        Intent i = getIntent();
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(i.getStringExtra("title"));

        ImageView image = (ImageView) findViewById(R.id.image);
        // ImageLoader fetches in the background and sets the view when done; its singleton has to
        // be configured before displayImage is called.
        ImageLoader.getInstance().displayImage("http://medical-portal.example/Adminpanel/photos/" + i.getStringExtra("img"), image);

        TextView description = (TextView) findViewById(R.id.description);
        // Html.fromHtml turns the markup into styled text, so tags are not shown literally.
        description.setText(Html.fromHtml(i.getStringExtra("description")));
    }
}

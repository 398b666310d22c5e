/*
 * Lists health articles downloaded as a JSON array; each row shows an image, a title and a
 * plain-text preview that links to ReadArticleActivity. The downloaded articles are kept in the
 * static articleDetail list, so JSONTask starts only when a view is created while that list is
 * empty; later creations bind the cached list directly. JSONTask reads and parses the response off
 * the main thread, then replaces the cache and binds it to the list view if the fragment still has
 * a context. removeHtml turns each article's HTML into the text the preview is cut from.
 */
package com.welvirix.lankadoctorapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab4Article extends Fragment {

    ListView listView;
    public static ArrayList<ArticleDetailDTO> articleDetail = new ArrayList<ArticleDetailDTO>();
    ProgressBar bar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab4_article,container,false);

        listView = (ListView) view.findViewById(R.id.list_view_article);

        bar = (ProgressBar) view.findViewById(R.id.progressBar2);
        // The progress bar is shown at once and is hidden either in the cached branch below or
        // when the download finishes.
        bar.setVisibility(View.VISIBLE);

        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext()).defaultDisplayImageOptions(options).build();
        // The image loader is set up with memory and disk caching before any row asks it for an
        // image.
        ImageLoader.getInstance().init(config);

        if (articleDetail.isEmpty()) {
            JSONTask jsonTask = new JSONTask();
            jsonTask.execute("http://medical-portal.example/json_article.php");
        } else {
            bar.setVisibility(View.GONE);
            OAdapter oAdapter = new OAdapter(Tab4Article.super.getContext(), R.layout.row, articleDetail);
            listView.setAdapter(oAdapter);
        }

        return view;
    }

    public class JSONTask extends AsyncTask<String, Integer, List<ArticleDetailDTO>> {

        @Override
        protected List<ArticleDetailDTO> doInBackground(String... urls) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));

                // All lines are joined without separators, because the JSON parser does not need
                // the newlines.
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalJson = buffer.toString();

                // The body must be a top-level JSON array of objects; a missing field or a wrong
                // type throws JSONException, and the whole download then yields null rather than a
                // partial list.
                JSONArray parentArray = new JSONArray(finalJson);
                List<ArticleDetailDTO> list = new ArrayList<ArticleDetailDTO>();

                for (int i = 0; i < parentArray.length(); i++) {
                    // Progress is the share of objects already parsed, found by integer division:
                    // with four objects it reports 0, 25, 50 and 75, and never 100.
                    publishProgress(i * 100 / parentArray.length());

                    JSONObject parentObject = parentArray.getJSONObject(i);

                    ArticleDetailDTO ad = new ArticleDetailDTO();
                    ad.setDiscription(parentObject.getString("description"));
                    ad.setTitle(parentObject.getString("title"));
                    ad.setImage(parentObject.getString("image_path"));
                    ad.setId(parentObject.getInt("id"));
                    ad.setDate(parentObject.getString("date"));
                    ad.setFeatured(parentObject.getString("featured"));

                    list.add(ad);
                }

                return list;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(List<ArticleDetailDTO> result) {
            super.onPostExecute(result);
            // A null result leaves the earlier cache untouched, so a failed download keeps the old
            // articles or an empty list.
            if (result != null) {
                articleDetail.clear();
                articleDetail.addAll(result);
            }
            // A detached fragment has no context, so binding stops here, but the cache has still
            // been updated for the next view creation.
            if (getContext() == null) {
                return;
            }
            bar.setVisibility(View.GONE);
            OAdapter oAdapter = new OAdapter(Tab4Article.super.getContext(), R.layout.row, articleDetail);
            listView.setAdapter(oAdapter);
        }

    }

    public class OAdapter extends ArrayAdapter {

        private List<ArticleDetailDTO> list;
        private int resorce;
        private LayoutInflater inflater;

        public OAdapter(Context context, int resource, List<ArticleDetailDTO> objects) {
            super(context, resource, objects);
            this.list = objects;
            this.resorce = resource;
            inflater = (LayoutInflater) Tab4Article.super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(resorce, null);
            }

            final String des = list.get(position).getDiscription();
            final  String img = list.get(position).getImage();
            final String titleFull= list.get(position).getTitle();
            // Short preview of at most 150 characters
            final String plain = removeHtml(des);
            // Math.min keeps substring in range: a 40-character text is kept whole, a
            // 400-character text is cut to its first 150 characters, and "..." is appended when it
            // is shown in either case.
            final  String shortDescription=plain.substring(0,Math.min(150, plain.length()));
            final int id=list.get(position).getId();

            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            TextView description = (TextView) convertView.findViewById(R.id.description);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            // The listener is replaced on every bind, so a recycled row opens the article it now
            // shows; the full HTML description, title, image name, preview and id travel as
            // extras.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(Tab4Article.super.getActivity(), ReadArticleActivity.class);
                    i.putExtra("description",des);
                    i.putExtra("title",titleFull);
                    i.putExtra("img",img);
                    i.putExtra("shortDescription",shortDescription);
                    i.putExtra("id",id);
                    startActivity(i);
                }
            });


            // Rows store only the image file name, so the full URL is built here from the server's
            // photo folder.
            ImageLoader.getInstance().displayImage("http://medical-portal.example/Adminpanel/photos/" + list.get(position).getImage(), image);
            description.setText(shortDescription + "...");
            title.setText(list.get(position).getTitle());

            return convertView;
        }
    }

    /**
     * Returns preview text with tags replaced by spaces, and the second pattern also catches a
     * bracket left open until a line break. For "<p>Hi &amp; bye</p>", the first pass gives " Hi
     * &amp; bye ", the third pass finds no closing bracket, and the entity becomes a space, giving
     * " Hi   bye ".
     */
    private String removeHtml(String html) {

        //Removes all items in brackets
        String str = html.replaceAll("<(.*?)\\>", " ").replaceAll("<(.*?)\\\n", " ");
        //Removes any text up to the first remaining closing bracket
        return str.replaceFirst("(.*?)\\>", " ").replaceAll("&nbsp;", " ").replaceAll("&amp;", " ");
    }

}

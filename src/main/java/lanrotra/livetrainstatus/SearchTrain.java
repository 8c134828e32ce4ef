/*
 * An activity that shows train-name suggestions in a list beneath a search field. onCreate plays a
 * grow animation on the search container, starts SearchTrainLoadTask with this activity and wires
 * the back button to SearchTrainCloseListener. showSuggestions, which can also be called through
 * the static refreshSuggestions, queries database when the filter is non-empty. It binds the
 * matching names together with a click listener, and an empty filter binds an empty list. database
 * must be set before a non-empty filter arrives.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.train.data.DataAdapter;

import app.listeners.SearchTrainCloseListener;
import app.listeners.SearchTrainItemClickListener;
import app.listeners.SearchTrainLoadTask;

import java.util.ArrayList;

public class SearchTrain extends AppCompatActivity
{
	public DataAdapter database;
	public EditText editText;
	public ListView listView;
	public ImageView back_btn;
	public LinearLayout searchTrainLL;

	public static void refreshSuggestions(SearchTrain train, String txt)
	{
		train.showSuggestions(txt);
	}

	public final void showSuggestions(String filter) {
		if(filter.length() > 0){
			ArrayList<String> results = database.searchTrains(filter);
			listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_simple, R.id.textid, results));

			// The click listener receives the same results list that backs the adapter, so item
			// positions line up with the names shown.
			listView.setOnItemClickListener(new SearchTrainItemClickListener(this, results));
		} else {
			// An empty filter leaves the earlier click listener in place, but the list has no rows
			// for it to act on.
			ArrayList<String> results = new ArrayList<String>();
			listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_simple, R.id.textid, results));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_train);

		searchTrainLL = (LinearLayout) findViewById(R.id.search_train_ll);
		searchTrainLL.setVisibility(View.VISIBLE);

		Animation scale = AnimationUtils.loadAnimation(this, R.anim.grow);
		scale.setDuration(500);
		searchTrainLL.setAnimation(scale);
		searchTrainLL.animate();
		scale.start();

		// The task receives this activity, so it can reach the public fields above.
		new SearchTrainLoadTask(this).execute();
		
		back_btn = (ImageView)findViewById(R.id.back_btn);
		
		back_btn.setOnClickListener(new SearchTrainCloseListener(this));
		
	}
}

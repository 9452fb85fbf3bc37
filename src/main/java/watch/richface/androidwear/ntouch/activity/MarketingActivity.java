/*
 * Shows watch faces fetched from a remote service in a two-column scrolling grid. The views are
 * bound first and the adapter starts empty, so the grid appears before the network call finishes.
 * A successful response appends its list to the adapter; failures and unsuccessful responses leave
 * the grid empty.
 */
package watch.richface.androidwear.ntouch.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WearableRecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.adapter.RichFaceAdapter;
import watch.richface.androidwear.ntouch.util.ScalingOffsettingHelper;
import watch.richface.androidwear.ntouch.util.SpacesItemDecoration;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.json.Watch;

public class MarketingActivity extends WearableActivity {
  //Constants

  private static final String PLAY_STORE_APP_URI = "market://details?id=";
  private static final String TAG = "MarketingActivity";

  //UI references.
  @BindView(R.id.recycler_watchface_view)
  WearableRecyclerView watchfaceRecyclerView;
  @BindView(R.id.header_text_view)
  TextView headerTextView;

  //Instance variables

  private RichFaceAdapter adapter;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_marketing);

    // Must follow setContentView, because binding looks the views up in the inflated layout.
    ButterKnife.bind(this);

    // Starts with an empty list so the grid can render before the request returns.
    adapter = new RichFaceAdapter(new ArrayList<>(), false);
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

    watchfaceRecyclerView.setLayoutManager(layoutManager);
    watchfaceRecyclerView.setAdapter(adapter);
    watchfaceRecyclerView.setHasFixedSize(true);
    // Lets the first and last items scroll to the vertical center of the screen.
    watchfaceRecyclerView.setCenterEdgeItems(true);

    watchfaceRecyclerView.addItemDecoration(new SpacesItemDecoration(0));

    ScalingOffsettingHelper scalingOffsettingHelper = new ScalingOffsettingHelper();
    watchfaceRecyclerView.setOffsettingHelper(scalingOffsettingHelper);

    Call<List<Watch>> call = RetrofitHttpUtil.getService().getWatchfaces();
    // enqueue runs the request off the main thread, and Retrofit on Android delivers the callbacks
    // on the main thread, so the adapter can be updated directly.
    call.enqueue(new Callback<List<Watch>>() {
      @Override
      public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
        if (response.isSuccessful()) {
          adapter.addAll(response.body());
        }
      }

      @Override
      public void onFailure(Call<List<Watch>> call, Throwable t) {

      }
    });
  }
}

/*
 * Lets the user pick a star rating, then choose tags from a two-column grid and commit. Each
 * rating change truncates the value to an int, shows a matching description and rebuilds the tag
 * list from rateContents. It takes the good tags for ratings of 5 or more and the others below
 * that, so earlier tag selections are dropped. Commit hides the view and reports the last rating
 * with the selected tag names once. setRateContents has to run before the first rating change,
 * since the list is built only then.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.module.video.avchat.data.RateContent;
import com.galmenix.android.sdk.module.video.comment.adapter.HHCommentAdapter;
import com.galmenix.android.sdk.uikit.widget.ratingbar.HHBaseRatingBar;
import com.galmenix.android.sdk.uikit.widget.ratingbar.HHScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class RatingView extends FrameLayout {
    /**
     * Tags currently shown in the grid, rebuilt with every selection cleared on each rating
     * change.
     */
    private List<HHCommentAdapter.CommentItem> items;
    List<RateContent> rateContents;

    private Button commitButton;
    private TextView descriptionView;
    private RecyclerView recyclerView;
    private HHCommentAdapter adapter;
    private OnRateNext listener;
    /**
     * Last rating from the bar as an int; stays 0 until the bar reports a change.
     */
    private int rating;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), SdkResources.LayoutRes.hh_comment_rating_view, this);
        descriptionView = findViewById(SdkResources.IdRes.content);
        recyclerView = findViewById(SdkResources.IdRes.recycler);
        commitButton = findViewById(SdkResources.IdRes.commit_btn);
        commitButton.setOnClickListener(this::onCommitClick);

        HHScaleRatingBar ratingBar =
                (HHScaleRatingBar) findViewById(SdkResources.IdRes.ratingbar);
        ratingBar.setOnRatingChangeListener(this::onRatingChanged);

        setupRecycler();
    }

    /**
     * Reveals the tag grid and commit button when the first rating arrives and again on every
     * later change.
     */
    private void onRatingSelected(int rating) {
        recyclerView.setVisibility(View.VISIBLE);
        commitButton.setVisibility(View.VISIBLE);
        descriptionView.setText(getRateDescription(rating));
        updateAdapter(rating);
    }

    private void toggleItem(int position) {
        // Flips one tag's selection and redraws only that cell.
        items.get(position).selected = !items.get(position).selected;
        adapter.notifyItemChanged(position);
    }

    /**
     * Joins the selected tag names, each followed by a comma: selecting "A" and "B" gives "A,B,",
     * and selecting none gives an empty string.
     */
    private String getContent() {
        StringBuilder builder = new StringBuilder();
        if (items != null && !items.isEmpty()) {
            for (HHCommentAdapter.CommentItem item : items) {
                if (item.selected) {
                    builder.append(item.name);
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    void setOnRateNext(OnRateNext next) {
        this.listener = next;
    }

    private void onCommitClick(View v) {
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onNext(rating, getContent());
            // The listener is cleared, so a second commit reports nothing.
            listener = null;
        }
    }

    private void onRatingChanged(HHBaseRatingBar ratingBar, float v) {
        // The cast truncates: a bar value of 4.5 becomes 4, which counts as not good.
        rating = (int) v;
        onRatingSelected(rating);
    }

    private void setupRecycler() {
        Resources resources = getContext().getResources();
        int horizontalSpacing = resources
                .getDimensionPixelSize(SdkResources.DimenRes.hh_comment_horizontal_spacing);
        int verticalSpacing = resources
                .getDimensionPixelSize(SdkResources.DimenRes.hh_comment_vertical_spacing);
        // Two columns, matching the spanCount passed to the spacing decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                2, horizontalSpacing, verticalSpacing));
    }

    void setRateContents(List<RateContent> contents) {
        this.rateContents = contents;
    }

    private List<HHCommentAdapter.CommentItem> buildItems(boolean rateBest) {
        List<HHCommentAdapter.CommentItem> result = new ArrayList<>();
        // Null or empty rateContents yields an empty list and an empty grid.
        if (rateContents != null && !rateContents.isEmpty()) {
            for (RateContent content : rateContents) {
                if (rateBest) {
                    if (content.isGood()) {
                        result.add(new HHCommentAdapter.CommentItem(content.content, false));
                    }
                } else {
                    if (!content.isGood()) {
                        result.add(new HHCommentAdapter.CommentItem(content.content, false));
                    }
                }
            }
        }
        return result;
    }

    private void updateAdapter(int rating) {
        // Each call attaches a new adapter built on the fresh item list, which toggleItem and
        // getContent then read.
        items = buildItems(rating >= 5);
        adapter = new HHCommentAdapter(items);
        adapter.setOnItemClickListener(this::toggleItem);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps ratings 1 to 5 to fixed descriptions; any other value, such as 0, gives an empty
     * string.
     */
    String getRateDescription(int rating) {
        String description = "";
        switch (rating) {
            case 1:
                description = "非常不满意，各方面都很差";
                break;
            case 2:
                description = "不满意，比较差";
                break;
            case 3:
                description = "一般，还需改善";
                break;
            case 4:
                description = "比较满意，仍可改善";
                break;
            case 5:
                description = "非常满意，无可挑剔";
                break;
            default:
                break;
        }
        return description;
    }

    interface OnRateNext {
        void onNext(int rating, String content);
    }
}

/*
 * Supplies a custom dislike dialog for the ad SDK: the constructor flattens the ad's filter words
 * into one list of leaf options, the base class uses the layout and list view ids returned here,
 * and onCreate fills that list and reports the tapped word. A FilterSelectListener set with
 * setListener before a tap receives the chosen word after the dialog has already been dismissed.
 */
package player.weofas.shipin.dislike;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import player.weofas.shipin.R;

public class DislikeDialog extends TTDislikeDialogAbstract {
    final DislikeInfo dislikeInfo;
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;
    private DislikeDialog.FilterSelectListener filterListener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        // dislikeInfo must be non-null; the adapter shows this flattened copy, never the SDK's
        // nested list.
        this.filterWords = this.flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Replaces every word that has second options with its own options, recursing to any depth, so
     * only leaves remain, in their original order; for [A, B{B1, B2}, C] the result is [A, B1, B2,
     * C]. A null list yields an empty list, never null.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> list = new ArrayList<>();
        if (filterWords != null) {
            Iterator<FilterWord> iterator = filterWords.iterator();

            while(iterator.hasNext()) {
                FilterWord filterWord = iterator.next();
                if (filterWord.hasSecondOptions()) {
                    list.addAll(this.flattenFilterWords(filterWord.getOptions()));
                } else {
                    list.add(filterWord);
                }
            }
        }

        return list;
    }

    public void setListener(DislikeDialog.FilterSelectListener filterListener) {
        this.filterListener = filterListener;
    }

    public void onDismissed(DislikeDialog.DislikeDismissListener dislikeDismissListener) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Same id that onCreate looks up, so the list view handed to the base class is the one
        // this dialog fills.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView dislikeListView = this.findViewById(R.id.lv_dislike_custom);
        dislikeListView.setAdapter(new FilterWordAdapter());
        dislikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing; if reading the item fails, the listener is still called, with null.
                DislikeDialog.this.dismiss();
                if (filterListener != null) {
                    FilterWord filterWord = null;

                    try {
                        filterWord = (FilterWord)parent.getAdapter().getItem(position);
                    } catch (Throwable ignore) {
                    }

                    filterListener.onSelected(filterWord);
                }
            }
        });
    }

    /**
     * Reads the enclosing dialog's flattened filterWords on every call and shows one row per leaf
     * word.
     */
    class FilterWordAdapter extends BaseAdapter {
        FilterWordAdapter() {
        }

        @Override
        public int getCount() {
            return DislikeDialog.this.filterWords == null ? 0 : DislikeDialog.this.filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return DislikeDialog.this.filterWords == null ? null : DislikeDialog.this.filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord)this.getItem(position);
            // A fresh centered black TextView with 40px padding is built for every row;
            // convertView is not reused.
            TextView textView = new TextView(DislikeDialog.this.getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

    public interface FilterSelectListener {
        void onSelected(FilterWord filterWord);
    }

    public interface DislikeDismissListener {
    }
}

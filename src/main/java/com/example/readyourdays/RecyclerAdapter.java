/*
 * Shows one list of Diary records as either memo cards or diary cards, chosen once by the tag
 * given to the constructor. setDiaries replaces the list and redraws it. Memo cards show the
 * absolute day count between the entry's yyyymmdd day and today, with a label and a tint when the
 * day lies ahead. Clicks on either card go to the single registered listener, which receives the
 * Diary at the holder's current position.
 */
package com.example.readyourdays;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type values returned by getItemViewType; any tag other than MEMO_TAG yields diary
     * cards.
     */
    public static final int MEMO_TAG = 1;
    public static final int DIARY_TAG = 2;

    /**
     * Starts empty so getItemCount is zero until setDiaries is called; setDiaries replaces it by
     * reference.
     */
    private List<Diary> diaries = new ArrayList<>();
    private OnItemClickListener listener;
    private int itemNumber = 0;
    private int tag;
    public LinearLayout.LayoutParams params;
    private Calendar today = Calendar.getInstance();

    public RecyclerAdapter(int tag){
        this.tag = tag;

    }

    /**
     * Returns date1 minus date2 in whole days, with both dates in MM/dd/yyyy form; when date1 is
     * three days after date2 the result is 3, and the reverse gives -3.
     */
    private long difference(String date1, String date2){
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd/uuuu");

        LocalDate firstDate = LocalDate.parse(date1, formatter);
        LocalDate secondDate = LocalDate.parse(date2, formatter);
        return ChronoUnit.DAYS.between(secondDate, firstDate);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only the memo view type gets the memo layout; DIARY_TAG gets the diary layout.
        if(viewType == MEMO_TAG) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.memo_cardview, parent, false);
            return new MemoViewHolder(itemView);
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_cardview, parent, false);
        return new DiaryViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Every row is bound, so rows of the other kind get zero size instead of being filtered
        // out of the list, and rows of this kind get their size back in a reused holder.
        final Diary currentDiary = diaries.get(position);

        if(holder instanceof MemoViewHolder){
            // Non-memory entries don't belong on a memo list, so the row is shrunk to nothing.
            if(!currentDiary.getMemory()) {
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0,0));
            }
            else {
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ((MemoViewHolder) holder).title.setText(currentDiary.getTitle());

                String selectedDay = ChangeStringToDateFormat.start(""+currentDiary.getSelectedDay());
                String todayStr = FormatToday.getToday();

                // Positive when the selected day is after today; today gives zero and past days
                // give a negative count.
                long days = difference(selectedDay, todayStr);
                // Future days get the tinted bar and the label; other days clear both, so a
                // recycled holder loses the previous row's styling.
                if(days > 0){
                    ((MemoViewHolder)holder).label.setText("is to come in");
                    ((MemoViewHolder) holder).cardView.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(104, 174, 167)));
                } else {
                    ((MemoViewHolder)holder).label.setText("");
                    ((MemoViewHolder) holder).cardView.setBackgroundTintList(null);
                }
                ((MemoViewHolder) holder).daysLeft.setText("" + Math.abs(days));
            }
        }
        else if(holder instanceof DiaryViewHolder){
            // Memory entries are hidden from the diary list, the mirror of the memo case.
            if(currentDiary.getMemory()) {
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0,0));
            }
            else {
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ((DiaryViewHolder) holder).title.setText(currentDiary.getTitle());

                ((DiaryViewHolder)holder).date.setText(ChangeStringToDateFormat.start(""+currentDiary.getSelectedDay()));
            }
        }
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    /**
     * notifyDataSetChanged redraws every row, since no per-item changes are computed.
     */
    public void setDiaries(List<Diary> diaries){
        this.diaries = diaries;
        notifyDataSetChanged();
    }

    /**
     * The position indexes the full list, including collapsed rows of the other kind.
     */
    public Diary getDiaryAt(int position){
        return diaries.get(position);
    }

    /**
     * The view type depends only on the constructor tag, never on the item, so one adapter shows a
     * single card kind.
     */
    @Override
    public int getItemViewType(int position){
        //now you only have either diary or memo
        if(tag == MEMO_TAG){
            return MEMO_TAG;
        }

        return DIARY_TAG;

    } //when getItemViewType is overrided, you can access different viewHolder in the bind

    @Override
    public int getItemCount() {
        return diaries.size();
    }

    public interface OnItemClickListener{
        void onClick(Diary diary);
    }


    /**
     * Memo card holder; clicks reach the listener through the root layout, not the whole item
     * view.
     */
    public class MemoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView title;
        TextView label;
        TextView daysLeft;
        LinearLayout rootView;
        RelativeLayout cardView;

        public MemoViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.card_title_memo);
            daysLeft = itemView.findViewById(R.id.card_days_counting);
            label = itemView.findViewById(R.id.memo_label);
            rootView = itemView.findViewById(R.id.memo_card_layout);
            cardView = itemView.findViewById(R.id.memo_cardview_bar);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder no longer maps to a row, so the click is ignored.
            int position = getAdapterPosition();
            if(listener != null && position != RecyclerView.NO_POSITION){
                listener.onClick(diaries.get(position));
            }
        }
    }

    /**
     * Diary card holder that shows the title and the MM/dd/yyyy form of the selected day.
     */
    public class DiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView title;
        TextView date;
        LinearLayout rootView;

        public DiaryViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.card_diary_title);
            date = itemView.findViewById(R.id.card_diary_date);
            rootView = itemView.findViewById(R.id.diary_card_layout);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if(listener != null && position != RecyclerView.NO_POSITION){
                listener.onClick(diaries.get(position));
            }
        }
    }
}

/*
 * Binds a non-clickable preference row that lists log lines in a RecyclerView, or shows an
 * empty-state text when log.txt in the app's files directory does not exist. Each bind creates a
 * new LogAdapter, which reads its lines once through ParcelHelper.readLogLines. Each bind also
 * registers a LogPrefListener on the default shared preferences, and the adapter unregisters it
 * when detached from the RecyclerView. LogPrefListener receives this preference, so its public
 * list, adapter and store fields are within its reach.
 */
package com.pelbelor.enhancer.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelbelor.enhancer.R;

import java.io.File;
import java.util.ArrayList;

import app.ui.PreferenceStore;
import listeners.LogPrefListener;
import util.parcel.ParcelHelper;

public class RecyclerTextViewPreference extends Preference{

    public MaterialTextView emptyView;
    public RecyclerView recyclerView;
    public LogAdapter logAdapter;
    public PreferenceStore helper;
    /**
     * The field initializer runs after the super constructor has set the context, which is why
     * getContext() is usable here.
     */
    public final File logFile = new File(getContext().getFilesDir(),"log.txt");

    public SharedPreferences prefs;
    public LogPrefListener prefListener;

    public RecyclerTextViewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Make this preference unclickable
        holder.itemView.setClickable(false);
        recyclerView = (RecyclerView)holder.itemView.findViewById(R.id.recycler_view);
        emptyView = (MaterialTextView)holder.itemView.findViewById(R.id.empty_log);
        helper = new PreferenceStore(getContext());
        // Show empty view if log file doesn't exist, show recycler view otherwise
        if(logFile.exists()){
            // Visibility depends only on whether the file exists, not on how many lines the
            // adapter reads.
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter per bind re-reads the lines through ParcelHelper, so the list reflects the
        // log as of the latest bind.
        logAdapter  = new LogAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        // The row's list is reused across binds and keeps the divider it got the first time.
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),RecyclerView.VERTICAL));
        }
        recyclerView.setAdapter(logAdapter);
        recyclerView.setHasFixedSize(true);
        // Initialize listeners
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The listener is kept in a field so that onDetachedFromRecyclerView unregisters the same
        // instance that was registered here.
        prefListener = new LogPrefListener(this);
        prefs.registerOnSharedPreferenceChangeListener(prefListener);
    }

    public final class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogViewHolder> {

        /**
         * Filled once in the constructor. getItemCount and onBindViewHolder index it directly, so
         * it must hold a list.
         */
        public ArrayList logLines = null;

        public LogAdapter(){
            logLines = (ArrayList)ParcelHelper.readLogLines(getContext());
        }

        @Override
        public final void onAttachedToRecyclerView(RecyclerView recyclerView) {}

        @Override
        public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            // prefs and prefListener are read from the outer preference at detach time, after the
            // bind that attached this adapter has set them.
            prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        }

        @Override
        public final LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_text_view_log,parent,false);
            return new LogViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(LogViewHolder holder, int position) {
            // Each line is trimmed before display, so surrounding whitespace such as a trailing
            // newline is not shown.
            holder.text.setText(((String)logLines.get(position)).trim());
        }

        @Override
        public final int getItemCount(){
            return logLines.size();
        }

        public final class LogViewHolder extends RecyclerView.ViewHolder {

            public MaterialTextView text;

            public LogViewHolder(View view) {
                super(view);
                text = (MaterialTextView)view.findViewById(R.id.log);
            }
        }
    }
}

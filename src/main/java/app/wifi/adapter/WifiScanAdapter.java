/*
 * Binds Wi-Fi scan results to RecyclerView rows inflated from item_scan_wifi: SSID text, a signal
 * icon picked from three strength bands, and a lock shown only for networks whose security type is
 * not "None". The result list is held by reference and replaced through updateResults. Taps are
 * passed on as row positions to the supplied ItemSelectCallback.
 */
package app.wifi.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.wifi.WiFiManager;

import app.wifi.callback.ItemSelectCallback;

import java.util.List;

/**
 * Wi-Fi 扫描列表适配器
 */
public class WifiScanAdapter extends RecyclerView.Adapter {
    private ItemSelectCallback listener = null;
    private WiFiManager wifiManager;
    private Context context;
    /**
     * Backing data, indexed directly by position in onBindViewHolder and sized by getItemCount, so
     * it must be non-null.
     */
    private List<ScanResult> results;

    public WifiScanAdapter(Context context, List<ScanResult> results, ItemSelectCallback listener, WiFiManager wifiManager) {
        this.context = context;
        this.results = results;
        this.listener = listener;
        this.wifiManager = wifiManager;
    }

    /**
     * notifyDataSetChanged makes RecyclerView rebind all visible rows against the new list.
     */
    public void updateResults(List<ScanResult> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_scan_wifi, parent, false);
        return new ScanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScanViewHolder viewHolder = (ScanViewHolder) holder;
        ScanViewHolder.getSsidText(viewHolder).setText(results.get(position).SSID);

        // The signal level is scaled into 100 buckets before banding: up to 33 is low, 67 and up
        // is full, and the rest is mid. For example, a scaled 70 selects the full icon.
        int level = WifiManager.calculateSignalLevel(results.get(position).level, 100);
        if (level >= 67 && level <= 100) {
            ScanViewHolder.getSignalIcon(viewHolder).setImageResource(R.mipmap.icon_sign_full);
        } else if (level <= 33) {
            ScanViewHolder.getSignalIcon(viewHolder).setImageResource(R.mipmap.icon_sign_low);
        } else {
            ScanViewHolder.getSignalIcon(viewHolder).setImageResource(R.mipmap.icon_sign_mid);
        }

        // Only visibility is toggled here, so the lock drawable is whatever the row view already
        // holds; INVISIBLE rather than GONE keeps the icon's space reserved.
        if (wifiManager.getSecurityType(results.get(position)).equals("None")) {
            ScanViewHolder.getLockIcon(viewHolder).setVisibility(View.INVISIBLE);
        } else {
            ScanViewHolder.getLockIcon(viewHolder).setVisibility(View.VISIBLE);
        }

        // The listener captures the bound position, so a tap reports the index the row had at bind
        // time.
        ScanViewHolder.getContainer(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(position);
            }
        });
    }

    /**
     * Holds the four child views found once at creation, so rebinding a recycled row skips the
     * lookups; the getters take the holder explicitly.
     */
    private class ScanViewHolder extends RecyclerView.ViewHolder {
        private TextView ssidText;
        private ImageView lockIcon;
        private ImageView signalIcon;
        private ConstraintLayout container;

        ScanViewHolder(View itemView) {
            super(itemView);
            ssidText = itemView.findViewById(R.id.tv_wifi_item);
            lockIcon = itemView.findViewById(R.id.iv_item_lock);
            signalIcon = itemView.findViewById(R.id.iv_item_sign);
            container = itemView.findViewById(R.id.csl_wifi_item);
        }

        private static TextView getSsidText(ScanViewHolder holder) {
            return holder.ssidText;
        }

        private static ImageView getSignalIcon(ScanViewHolder holder) {
            return holder.signalIcon;
        }

        private static ImageView getLockIcon(ScanViewHolder holder) {
            return holder.lockIcon;
        }

        private static ConstraintLayout getContainer(ScanViewHolder holder) {
            return holder.container;
        }
    }
}

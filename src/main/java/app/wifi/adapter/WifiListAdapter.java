/*
 * Feeds a list of Wi-Fi scan results into a RecyclerView, one row per result, showing the SSID, a
 * three-step signal icon and a lock icon for secured networks. The caller owns the list and swaps
 * it through updateResults. Row taps are forwarded as positions to the ItemSelectCallback given at
 * construction, and the security check is handed to the app's WiFiManager wrapper.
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
 * Wi-Fi 列表适配器
 */
public class WifiListAdapter extends RecyclerView.Adapter {
    /**
     * Receives row taps; it must be non-null once rows are bound, because onClick calls it
     * directly.
     */
    private ItemSelectCallback listener = null;
    private WiFiManager wifiManager;
    private Context context;
    private List<ScanResult> results;

    public WifiListAdapter(Context context, List<ScanResult> results, ItemSelectCallback listener, WiFiManager wifiManager) {
        this.context = context;
        this.results = results;
        this.listener = listener;
        this.wifiManager = wifiManager;
    }

    /**
     * Replaces the backing list reference and redraws every row, since no finer-grained change
     * notification is sent.
     */
    public void updateResults(List<ScanResult> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list simply shows no rows.
        return results.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_scan_wifi, parent, false);
        return new WifiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WifiViewHolder viewHolder = (WifiViewHolder) holder;
        WifiViewHolder.getSsidText(viewHolder).setText(results.get(position).SSID);

        // Maps the RSSI onto a 0-based scale of 100 steps. Values 0 to 33 show the low icon, 34 to
        // 66 the mid icon, and 67 and above the full icon; for example, a scaled 50 picks mid.
        int level = WifiManager.calculateSignalLevel(results.get(position).level, 100);
        if (level >= 67 && level <= 100) {
            WifiViewHolder.getSignalIcon(viewHolder).setImageResource(R.mipmap.icon_sign_full);
        } else if (level <= 33) {
            WifiViewHolder.getSignalIcon(viewHolder).setImageResource(R.mipmap.icon_sign_low);
        } else {
            WifiViewHolder.getSignalIcon(viewHolder).setImageResource(R.mipmap.icon_sign_mid);
        }

        // The same lock image is set on every bind and only its visibility varies: a security type
        // of exactly "None" hides it as INVISIBLE, which keeps its space in the row.
        WifiViewHolder.getLockIcon(viewHolder).setImageResource(R.mipmap.icon_unsaved_lock);
        if (wifiManager.getSecurityType(results.get(position)).equals("None")) {
            WifiViewHolder.getLockIcon(viewHolder).setVisibility(View.INVISIBLE);
        } else {
            WifiViewHolder.getLockIcon(viewHolder).setVisibility(View.VISIBLE);
        }

        WifiViewHolder.getContainer(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, not a value looked up at
                // click time.
                listener.onItemSelected(position);
            }
        });
    }

    /**
     * Caches the four child views of the row so binding does not repeat findViewById; the static
     * getters let the outer adapter read them.
     */
    private static class WifiViewHolder extends RecyclerView.ViewHolder {
        private TextView ssidText;
        private ImageView lockIcon;
        private ImageView signalIcon;
        private ConstraintLayout container;

        WifiViewHolder(View itemView) {
            super(itemView);
            ssidText = itemView.findViewById(R.id.tv_wifi_item);
            lockIcon = itemView.findViewById(R.id.iv_item_lock);
            signalIcon = itemView.findViewById(R.id.iv_item_sign);
            container = itemView.findViewById(R.id.csl_wifi_item);
        }

        private static TextView getSsidText(WifiViewHolder holder) {
            return holder.ssidText;
        }

        private static ImageView getSignalIcon(WifiViewHolder holder) {
            return holder.signalIcon;
        }

        private static ImageView getLockIcon(WifiViewHolder holder) {
            return holder.lockIcon;
        }

        private static ConstraintLayout getContainer(WifiViewHolder holder) {
            return holder.container;
        }
    }
}

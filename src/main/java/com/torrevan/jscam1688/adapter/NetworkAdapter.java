/*
 * Lists Wi-Fi scan results, one row per ScanResult showing only its SSID. The library base class
 * inflates jsc_adapter_network_item for each row and builds a Holder from it, so convert only has
 * to set the text.
 */
package com.torrevan.jscam1688.adapter;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.demo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NetworkAdapter extends BaseQuickAdapter<ScanResult, NetworkAdapter.Holder> {

    public NetworkAdapter() {
        super(R.layout.jsc_adapter_network_item);
    }

    @Override
    protected void convert(Holder holder, ScanResult data) {
        holder.mTvWifiName.setText(data.SSID);
    }

    static class Holder extends BaseViewHolder {
        private final TextView mTvWifiName;

        public Holder(View itemView) {
            super(itemView);
            // The name view is looked up once when the row is created, so rebinding a recycled row
            // does not repeat findViewById.
            mTvWifiName = itemView.findViewById(R.id.tv_wifi_name);
        }
    }
}

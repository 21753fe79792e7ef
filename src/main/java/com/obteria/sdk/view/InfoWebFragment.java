package com.obteria.sdk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.tools.Helper;

/**
 * 用户中心网页：礼包、资讯、新游、消息、客服
 */
public class InfoWebFragment extends Fragment {

    public static InfoWebFragment newInstance(String url) {
        InfoWebFragment fragment = new InfoWebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Helper.getLayoutId(getActivity(), "wan3456_fragment_web"), null, false);
        WebView webView = (WebView) view.findViewById(Helper.getResId(getActivity(), "wan3456_web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        view.findViewById(Helper.getResId(getActivity(), "wan3456_web_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InfoActivity) getActivity()).backFragment();
            }
        });
        return view;
    }
}

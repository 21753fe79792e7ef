/*
 * Shows the entry screen for changing a password, with a back button and two routes, one by
 * account and one by phone. Each click is routed by comparing the clicked view's id with ids
 * looked up by resource name at run time. Every action is handed to the hosting InfoActivity,
 * which switches or pops fragments.
 */
package com.obteria.sdk.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.tools.Helper;

public class ChangePassIndexFragment extends Fragment implements View.OnClickListener{


    public ChangePassIndexFragment() {
        super();
    }

    public SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent and attachToRoot false, so the fragment manager
        // attaches it itself.
        View view=inflater.inflate(Helper.getLayoutId(getActivity(),"wan3456_fragment_changepass_index"),null,false);
        sharedPreferences = getActivity().getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);
        Button back= (Button) view.findViewById(Helper.getResId(getActivity(),"wan3456_changepass_back"));
        LinearLayout  submit= (LinearLayout) view.findViewById(Helper.getResId(getActivity(),"wan3456_changepass_submit"));
        LinearLayout submitPhone= (LinearLayout) view.findViewById(Helper.getResId(getActivity(),"wan3456_changepassphone_submit"));
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        submitPhone.setOnClickListener(this);
        return view;
    }

    /**
     * Casting getActivity() means this fragment works only inside an InfoActivity; any other host
     * throws ClassCastException on click.
     */
    private void onBackClick(){
        ((InfoActivity)getActivity()).backFragment();
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==Helper.getResId(getActivity(),"wan3456_changepass_back")){
            onBackClick();
        }else if(v.getId()==Helper.getResId(getActivity(),"wan3456_changepass_submit")){
            ((InfoActivity)getActivity()).setCurFragment(InfoActivity.CHANGE_PASS_ACCOUNT);
        }else if(v.getId()==Helper.getResId(getActivity(),"wan3456_changepassphone_submit")){
            ((InfoActivity)getActivity()).setCurFragment(InfoActivity.CHANGE_PASS_PHONE);
        }
    }

}

/*
 * Factory that builds the fragment with an empty arguments Bundle, so getArguments() returns
 * non-null from the start.
 */
package com.torrevan.jscam1688.fragment;

import android.os.Bundle;

import com.torrevan.jscam1688.base.BaseFragment;

public class AlbumPageFragment extends BaseFragment {
    public static AlbumPageFragment newInstance(){
        Bundle args = new Bundle();
        AlbumPageFragment fragment = new AlbumPageFragment();
        fragment.setArguments(args);
        return fragment ;
    }
}

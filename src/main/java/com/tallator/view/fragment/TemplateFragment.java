/*
 * A BaseFragment page that lists one category's templates in two columns. newInstance stores the
 * category id in the arguments. initView sets up the grid and a TemplateAdapter whose click opens
 * DownloadDocumentActivity for the tapped item. initData shows the progress bar while
 * TemplateClient fetches that category's templates, then hides it and hands the list to the
 * adapter through loadData.
 */
package com.tallator.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice6.R;
import com.tallator.adapter.TemplateAdapter;
import com.tallator.api.TemplateClient;
import com.tallator.base.BaseFragment;
import com.tallator.contract.TemplateContract;
import com.tallator.model.Template;
import com.tallator.view.activity.DownloadDocumentActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of the template screen: the templates of one category from the templates server, in
 * two columns; a tap opens the template's download screen.
 */
public class TemplateFragment extends BaseFragment implements TemplateContract.TemplateIView {
    private static final String KEY_CATEGORY = "category";

    private RecyclerView rcView;
    private ProgressBar progressBar;
    private TemplateAdapter adapter;

    /**
     * Create pages through this method: initData reads the id from the arguments, which a bare
     * constructor would leave unset.
     */
    public static TemplateFragment newInstance(int categoryId) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_template;
    }

    @Override
    protected void initView(View view) {
        rcView = view.findViewById(R.id.rc_view);
        progressBar = view.findViewById(R.id.progress);
        rcView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The click looks up its item in the adapter by position when the tap happens.
        adapter = new TemplateAdapter(getContext(), position ->
                DownloadDocumentActivity.startDocumentActivity(getContext(), adapter.getItem(position)));
        rcView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        setVisibleProgress(View.VISIBLE);
        TemplateClient.getApiTemplateService().getTemplates(getArguments().getInt(KEY_CATEGORY))
                .enqueue(new Callback<List<Template>>() {
                    @Override
                    public void onResponse(Call<List<Template>> call, Response<List<Template>> response) {
                        // The reply can arrive after the fragment has left its activity. It is
                        // then dropped, so no detached view or context is touched.
                        if (!isAdded()) return;
                        setVisibleProgress(View.GONE);
                        // Every reply lands here, whatever its status. For an error status
                        // Retrofit's body is null, and that null is handed to the adapter as well.
                        loadData(response.body());
                    }

                    @Override
                    public void onFailure(Call<List<Template>> call, Throwable t) {
                        if (!isAdded()) return;
                        // A failure only hides the progress bar; the grid keeps what it was
                        // showing.
                        setVisibleProgress(View.GONE);
                    }
                });
    }

    @Override
    public void loadData(List<Template> templateList) {
        adapter.setData(templateList);
    }

    @Override
    public void setVisibleProgress(int visible) {
        progressBar.setVisibility(visible);
    }
}

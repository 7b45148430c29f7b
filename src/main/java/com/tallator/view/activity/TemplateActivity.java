/*
 * Shows template categories as swipeable tabs, with one TemplateFragment page per category fetched
 * from the template API. initView binds the pager, toolbar and an empty adapter. initData then
 * starts an asynchronous Retrofit call whose callback fills the adapter, so initView must run
 * first. The progress bar shows while the request is pending and is hidden on success and on
 * failure. The tab strip is bound to the pager only after a non-empty category list arrives.
 * startTemplate opens this screen from any Context.
 */
package com.tallator.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.privenex.polarisoffice6.R;
import com.tallator.adapter.TemplatePagerAdapter;
import com.tallator.api.TemplateClient;
import com.tallator.base.BaseActivity;
import com.tallator.model.Category;
import com.tallator.view.fragment.TemplateFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemplateActivity extends BaseActivity {
    private TemplatePagerAdapter adapter;
    /**
     * Holds one page per category, in the order the response lists them, so each index matches the
     * title given to the adapter.
     */
    private List<Fragment> lstFragments;

    ProgressBar progressBar;

    ViewPager viewPager;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_template;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewpager);
        progressBar = findViewById(R.id.progress);

        // Set Toolbar and title of Activity
        setSupportActionBar((Toolbar) findViewById(com.github.dhaval2404.imagepicker.R.id.toolbar));

        // This is non-null only because setSupportActionBar was called just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Template");

        lstFragments = new ArrayList<>();

        // The adapter has no pages until loadData runs in the response callback.
        adapter = new TemplatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        progressBar.setVisibility(View.VISIBLE);
        TemplateClient.getApiTemplateService().getAllCategory().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for non-2xx responses; that case, like an empty list,
                // leaves the pager empty.
                List<Category> list = response.body();
                if(list != null && list.size()>0) {
                    // Setting the limit to the category count keeps every page alive; with 5
                    // categories the limit is 5, so no page is destroyed while swiping.
                    viewPager.setOffscreenPageLimit(list.size());
                    adapter.setTitle(list);
                    for (int i = 0; i < list.size(); i++) {
                        lstFragments.add(TemplateFragment.newInstance(list.get(i).getId()));
                    }
                    // The tab strip is bound after the pages load, so its tabs match the titles
                    // and fragments just set.
                    adapter.loadData(lstFragments);
                    ((SmartTabLayout) findViewById(R.id.tab_layout_info)).setViewPager(viewPager);
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // A failed request only clears the spinner; nothing retries the request.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public static void startTemplate(Context context) {
        Intent intent = new Intent(context, TemplateActivity.class);
        context.startActivity(intent);
    }
}

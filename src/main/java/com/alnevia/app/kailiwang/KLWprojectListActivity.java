/*
 * Lists the products of one last-level category. KLWMainListActivity passes the category as the
 * "bean" extra. onCreate builds a product list URL from the category's Code and enqueues a GET
 * request. The JSON callback replaces the products field with the parsed list and then calls
 * showProducts, which attaches a fresh adapter that reads that field. Tapping a row opens the
 * product's detail page in TBSWebViewShowActivity.
 */
package com.alnevia.app.kailiwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.html.TBSWebViewShowActivity;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class KLWprojectListActivity extends BaseActionbarActivity
{

    @Bind(R.id.listview)
    ListView mListview;

    LayoutInflater inflater;

    /**
     * Starts empty so the field is never null before the first response. Each success then
     * replaces it with the list from the response.
     */
    private List<KLWProductBean> products;
    private KLWListBean category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kailiwang_listview);

        ButterKnife.bind(this);

        products = new ArrayList<KLWProductBean>();
        inflater = LayoutInflater.from(this);

        // Fails if the extras are missing. The extra is whatever KLWMainListActivity put under
        // "bean".
        category = (KLWListBean) getIntent().getExtras().get("bean");
        // The category Code goes into the path; a Code of A01, for example, gives
        // .../list/A01?sorts=SaleNumber&isASC=true&pageIndex=1&pageCount=100&CityDomainName=. The
        // query sorts ascending by sales, asks for the first page only, caps it at 100 items, and
        // leaves the city empty.
        loadProducts("http://app.catalog.example//api/product/list/"+category.getCode()+"?sorts=SaleNumber&isASC=true&pageIndex=1&pageCount=100&CityDomainName=");
    }

    /**
     * Parses the text into an HttpUrl, builds a plain GET, and hands it to HttpClient.enqueue. The
     * result comes back later through productCallback, not as a return value.
     */
    private void loadProducts(String url){
        HttpUrl baseUrl = HttpUrl.parse(url)
            .newBuilder().build();
        Request request = new Request.Builder()
            .url(baseUrl)
            .get()
            .build();
        HttpClient.enqueue(request, productCallback);

    }

    private JsonCallback<KLWProductBean.HttpKLProductBean> productCallback = new JsonCallback<KLWProductBean.HttpKLProductBean>(KLWProductBean.HttpKLProductBean.class) {
        @Override
        public void onSuccess(Response response, KLWProductBean.HttpKLProductBean broadcast) {
            handleBean(response, broadcast);
        }

        public void handleBean(Response response, KLWProductBean.HttpKLProductBean broadcast) {
            // A null bean means the body could not be turned into HttpKLProductBean, so the user
            // sees the server error message and the list stays as it was.
            if (broadcast == null) {
                ToastUtil.show(context, R.string.server_exception);
            } else {
                // Replaces the whole list rather than appending, then rebuilds the adapter.
                products = broadcast.getData();
                showProducts();
            }
        }

        @Override
        public void onFailure(Request call) {
            ToastUtil.show(context, R.string.net_error);
        }
    };


    private void showProducts(){
        // The adapter reads the products field on every call instead of keeping its own copy, so
        // it always reflects whatever list the field points to.
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return products.size();
            }

            @Override
            public Object getItem(int position) {
                return products.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                final KLWProductBean product = products.get(position);

                // A new row is inflated on every call and convertView is ignored. Each row
                // therefore gets its own click listener, bound to that row's product.
                convertView = inflater.inflate(R.layout.activity_kailiwang_item, null, false);

                LinearLayout mLinearLayout = (LinearLayout) convertView.findViewById(R.id.root_view);
                mLinearLayout.setBackgroundColor(getResources().getColor(R.color.red));
                mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(KLWprojectListActivity.this,TBSWebViewShowActivity.class);
                        // Detail address: the product's Guid plus ".html" after the fixed path.
                        intent.putExtra("url","http://shop.catalog.example/ProductDetail/" + product.getGuid() +".html");
                        startActivity(intent);
                    }
                });

                TextView address = (TextView) convertView.findViewById(R.id.address);
                TextView time = (TextView) convertView.findViewById(R.id.time);
                TextView count = (TextView) convertView.findViewById(R.id.count);
                TextView type = (TextView) convertView.findViewById(R.id.type);
                TextView status = (TextView) convertView.findViewById(R.id.status);

                address.setText("描述:"+ product.getName());

                // Forced visible on every row, whatever the layout's default.
                time.setVisibility(View.VISIBLE);
                time.setText("level:"+product.getAddress());

                type.setText("分类名称"+product.getDescription());

                status.setText(product.getEndTime());

                return convertView;
            }
        };
        // A new adapter is set on each successful load, replacing the previous one.
        mListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}

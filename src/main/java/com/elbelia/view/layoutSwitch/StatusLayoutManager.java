/*
 * Overlays status screens on a content view inside a shared container. The constructor inflates
 * five status layouts, adds them to the container at full size, starts with only the content
 * visible, and wires a button in each. Each button handler is throttled by ClickThrottle. When
 * CjolApplication reports no network, the handler shows the network-error view with a toast;
 * otherwise it hands its own view id to the RetryListener. showContent, showEmpty and
 * showNetworkError each make one view visible and set the others to GONE. Instances come from
 * Builder, which must supply the context, container, content view and retry listener.
 */
package com.elbelia.view.layoutSwitch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.ToastUtil;

public class StatusLayoutManager {

    final Context context;
    final View emptyView;
    /**
     * Supplied by the caller and never added to the container here; this class only toggles its
     * visibility, so it must already be placed in the layout.
     */
    final View contentView;
    final View networkErrorView;
    /**
     * Must be non-null, because every handler calls it whenever the network check passes.
     */
    final RetryListener retryListener;

    final Button emptyDataButton;
    final Button networkErrorButton;
    /**
     * Cast to ViewGroup in the constructor, so it must be a ViewGroup or construction throws
     * ClassCastException.
     */
    final View container;

    /**
     * Reads the builder's values once; later changes to the builder do not affect this instance.
     */
    public StatusLayoutManager(Builder builder) {
        this.context = builder.context;
        this.contentView = builder.contentView;
        this.container = builder.container;
        this.retryListener = builder.retryListener;

        ViewGroup contentParent = (ViewGroup) container;

        // Inflated with a null parent, so the root layout parameters of each layout are dropped;
        // the MATCH_PARENT params passed to addView below size the views instead.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_data_view, null);
        networkErrorView = LayoutInflater.from(context).inflate(R.layout.net_work_error_view, null);

        uncompleteView = LayoutInflater.from(context).inflate(R.layout.uncomplete_view, null);
        noResumeView = LayoutInflater.from(context).inflate(R.layout.no_resume_view, null);
        unloginView = LayoutInflater.from(context).inflate(R.layout.unlogin_view, null);
        //添加新的状态布局
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // One params object serves every addView, and each status view is appended after the
        // container's existing children.
        contentParent.addView(emptyView, params);
        contentParent.addView(networkErrorView, params);

        contentParent.addView(uncompleteView, params);
        contentParent.addView(noResumeView, params);
        contentParent.addView(unloginView, params);
        //设置当前展示状态
        contentView.setVisibility(View.VISIBLE);
        // Starting state is content visible and every status view GONE, which is the state the
        // GONE checks in the show methods rely on.
        emptyView.setVisibility(View.GONE);

        networkErrorView.setVisibility(View.GONE);
        uncompleteView.setVisibility(View.GONE);
        noResumeView.setVisibility(View.GONE);
        unloginView.setVisibility(View.GONE);

        // The lookups search each inflated status view rather than the container, so these ids
        // only need to be unique within their own layout.
        emptyDataButton = emptyView.findViewById(R.id.btn_empty_data);
        networkErrorButton = networkErrorView.findViewById(R.id.btn_net_work_error);

        uncompleteButton = uncompleteView.findViewById(R.id.btn_uncomplete);
        noResumeButton = noResumeView.findViewById(R.id.btn_no_resume);
        loginButton = unloginView.findViewById(R.id.btn_chance_login);
        registerButton = unloginView.findViewById(R.id.btn_chance_zhuce);
        //添加点击重试事件
        emptyDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastClick returns true, the tap is dropped entirely, with no toast and no
                // retry.
                if (!ClickThrottle.isFastClick()) {
                    if (!CjolApplication.isNetworkAvailable(context)) {
                        showNetworkError();
                        ToastUtil.makeText(context, context.getResources().getString(R.string.qjcndwl), Toast.LENGTH_SHORT).show();
                    } else {
                        // Content is made visible before onRetry, so a state the listener sets
                        // inside onRetry, for example through showEmpty, is the one left on
                        // screen.
                        showContent();
                        retryListener.onRetry(R.id.btn_empty_data);
                    }
                }
            }
        });

        networkErrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick()) {
                    if (!CjolApplication.isNetworkAvailable(context)) {
                        showNetworkError();
                        ToastUtil.makeText(context, context.getResources().getString(R.string.qjcndwl), Toast.LENGTH_SHORT).show();
                    } else {
                        // Here onRetry runs before showContent. If the listener calls showEmpty
                        // inside onRetry, empty becomes visible and content GONE. showContent then
                        // finds content GONE and switches back to content.
                        retryListener.onRetry(R.id.btn_net_work_error);
                        showContent();
                    }
                }
            }
        });

        uncompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick()) {
                    if (!CjolApplication.isNetworkAvailable(context)) {
                        // Even from this status view, a missing network replaces it with the
                        // network-error view.
                        showNetworkError();
                        ToastUtil.makeText(context, context.getResources().getString(R.string.qjcndwl), Toast.LENGTH_SHORT).show();
                    } else {
                        // Unlike the empty and network-error buttons, a successful check leaves
                        // visibility unchanged here; what to show next is up to the listener.
                        retryListener.onRetry(R.id.btn_uncomplete);
                    }
                }
            }
        });

        noResumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick()) {
                    if (!CjolApplication.isNetworkAvailable(context)) {
                        showNetworkError();
                        ToastUtil.makeText(context, context.getResources().getString(R.string.qjcndwl), Toast.LENGTH_SHORT).show();
                    } else {
                        // Reports btn_no_resume; as with the uncomplete button, visibility is left
                        // to the listener.
                        retryListener.onRetry(R.id.btn_no_resume);
                    }
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick()) {
                    if (!CjolApplication.isNetworkAvailable(context)) {
                        showNetworkError();
                        ToastUtil.makeText(context, context.getResources().getString(R.string.qjcndwl), Toast.LENGTH_SHORT).show();
                    } else {
                        // Login and register live in the same unlogin view but report different
                        // ids, so the listener can tell them apart.
                        retryListener.onRetry(R.id.btn_chance_login);
                    }
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick()) {
                    if (!CjolApplication.isNetworkAvailable(context)) {
                        showNetworkError();
                        ToastUtil.makeText(context, context.getResources().getString(R.string.qjcndwl), Toast.LENGTH_SHORT).show();
                    } else {
                        retryListener.onRetry(R.id.btn_chance_zhuce);
                    }
                }
            }
        });
    }

    /**
     * 构造器
     *
     * @param context 上下文对象
     * @return 构造器
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * 显示页面内容
     */
    public void showContent() {
        // Acts only when contentView is GONE; if it is INVISIBLE or already visible, nothing
        // changes, including any status view that is showing.
        if (contentView.getVisibility() == View.GONE) {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.GONE);

            uncompleteView.setVisibility(View.GONE);
            noResumeView.setVisibility(View.GONE);
            unloginView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空布局
     */
    public void showEmpty() {
        // Same guard: the switch happens only while the empty view is GONE, so repeated calls do
        // nothing.
        if (emptyView.getVisibility() == View.GONE) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.GONE);

            uncompleteView.setVisibility(View.GONE);
            noResumeView.setVisibility(View.GONE);
            unloginView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示网络错误布局
     */
    public void showNetworkError() {
        // Every retry handler calls this when the network is down; if the error view is already
        // showing, only the handler's toast repeats.
        if (networkErrorView.getVisibility() == View.GONE) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.VISIBLE);

            uncompleteView.setVisibility(View.GONE);
            noResumeView.setVisibility(View.GONE);
            unloginView.setVisibility(View.GONE);
        }
    }


    /**
     * Nothing is checked here. The container and content view must be set before build() or the
     * constructor throws, and the retry listener must be set before any button is tapped.
     */
    public static final class Builder {

        private Context context;
        private View contentView;
        private View container;
        private RetryListener retryListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setRetryListener(RetryListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        /**
         * Each call builds a new manager, which adds five more status views to the same container.
         */
        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }

        public Builder setContainer(View container) {
            this.container = container;
            return this;
        }
    }

    /**
     * Declared after Builder but assigned in the constructor like the fields at the top; Java's
     * final-field rules do not depend on where the declaration sits.
     */
    final View uncompleteView;
    final View noResumeView;
    final View unloginView;
    final Button uncompleteButton;
    final Button noResumeButton;
    final Button loginButton;
    final Button registerButton;

}

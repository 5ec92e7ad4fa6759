/*
 * A state container that swaps among three inflated panels (loading, failed and empty) while
 * hiding a bound content view, and shows that view again on success. Only one panel is attached at
 * a time: each state method removes all children, adds the matching panel at full size and makes
 * itself visible. The retry buttons on the failed and empty panels can run a plain listener or a
 * method named by a string. That method is found by reflection on a target object and invoked
 * after the view returns to loading.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fennorix.psdhmapp.R;

import java.lang.reflect.Method;

public class MEmptyView extends RelativeLayout {
    private Context mContext;
    private View mLoadingView;
    private View mLoadFailedView;
    private View mEmptyView;
    private View mBindView;
    private Button buttonError;
    private Button buttonEmpty;
    /**
     * Both -1 values mean MATCH_PARENT, so each panel fills the container.
     */
    private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);

    public MEmptyView(Context context) {
        this(context, null);
    }

    public MEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.init();
    }

    public void setBindView(View bindView) {
        this.mBindView = bindView;
        // Binding a view immediately switches to the loading state.
        this.loading();
    }

    public void loading() {
        if (this.mBindView != null) {
            this.mBindView.setVisibility(View.GONE);
        }

        removeAllViews();
        addView(mLoadingView, layoutParams);
        setVisibility(View.VISIBLE);
        // The loading layout must contain a CircleProgress with id move, or the cast fails. Its
        // animation restarts on each call.
        CircleProgress cp = (CircleProgress) mLoadingView.findViewById(R.id.move);
        cp.startAnim();
    }


    public void success() {
        // The current panel stays attached and is only hidden along with this container.
        setVisibility(View.GONE);
        if (this.mBindView != null) {
            this.mBindView.setVisibility(View.VISIBLE);
        }
    }

    public void empty() {
        if (this.mBindView != null) {
            this.mBindView.setVisibility(View.GONE);
        }
        removeAllViews();
        addView(mEmptyView, layoutParams);
        setVisibility(View.VISIBLE);
    }

    public void error() {
        if (this.mBindView != null) {
            this.mBindView.setVisibility(View.GONE);
        }
        removeAllViews();
        addView(mLoadFailedView, layoutParams);
        setVisibility(View.VISIBLE);
    }

    public void init() {
        // Inflated once with no root; the panels are reused across state changes and sized at
        // addView.
        mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.view_loading, null);
        mLoadFailedView = LayoutInflater.from(mContext).inflate(R.layout.view_error, null);
        buttonError = (Button) mLoadFailedView.findViewById(R.id.buttonError);
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null);
        buttonEmpty = (Button) mEmptyView.findViewById(R.id.buttonEmpty);


    }

    /**
     * The same listener serves both the error and the empty retry buttons.
     */
    public void setOnButtonClickListener(OnClickListener listener) {
        buttonError.setOnClickListener(listener);
        buttonEmpty.setOnClickListener(listener);
    }

    /**
     * Both buttons run the same reflective call with the same target, name and arguments.
     */
    public void setOnButtonClickListener(final Object base, final String method, final Object... parameters) {
        buttonError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doObjectMethod(parameters, base, method);
            }
        });
        buttonEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doObjectMethod(parameters, base, method);
            }
        });
    }

    private void doObjectMethod(Object[] parameters, Object base, String method) {
        // Switches to loading before the call, so a target that succeeds must then call success,
        // empty or error itself.
        loading();
        int length = parameters.length;
        Class<?>[] paramsTypes = new Class<?>[length];
        for (int i = 0; i < length; i++) {
            // Parameter types come from each argument's runtime class, so the target method must
            // declare those exact classes. For example, an int argument arrives boxed and matches
            // only an Integer parameter. A null argument throws here, outside the try block.
            paramsTypes[i] = parameters[i].getClass();
        }
        try {
            // getDeclaredMethod looks only at methods declared on the target's own class, not
            // inherited ones. setAccessible lets the lookup reach private methods.
            Method methods = base.getClass().getDeclaredMethod(method, paramsTypes);
            methods.setAccessible(true);
            methods.invoke(base, parameters);
        } catch (Exception e) {
            // A missing method or a failure inside it is only printed, and the view stays in
            // loading.
            e.printStackTrace();
        }
    }


}

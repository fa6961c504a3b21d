package fr.ganfra.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Stand-in for fr.ganfra.materialspinner.MaterialSpinner, which the package registry does not
 * serve. Only what the app calls: a Spinner that, when the layout sets {@code app:ms_hint}, shows
 * the hint as row 0 ahead of the adapter's rows (so positions count the hint row and the selected
 * item there is the hint text; the item-selected listener is told the position without the hint
 * row), draws an underline and the floating label, and shows an error on the selected row.
 */
public class MaterialSpinner extends Spinner {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence hint;
    private CharSequence floatingLabel;
    private int baseColor = Color.GRAY;
    private int highlightColor = Color.DKGRAY;

    public MaterialSpinner(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Only ms_hint is read from the layout in this stub, while the library also reads
        // attributes such as its base, highlight and error colours and its floating label text.
        int attr = context.getResources().getIdentifier("ms_hint", "attr", context.getPackageName());
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            hint = a.getString(0);
            a.recycle();
        }
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(hint == null || adapter == null ? adapter : new HintAdapter(adapter));
    }

    /** As the library does: with a hint, the listener is told the wrapped adapter's position (the hint row is -1). */
    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener == null || hint == null ? listener : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    public void setFloatingLabelText(CharSequence floatingLabelText) {
        floatingLabel = floatingLabelText;
        invalidate();
    }

    public void setBaseColor(int color) {
        baseColor = color;
        invalidate();
    }

    public void setHighlightColor(int color) {
        highlightColor = color;
        invalidate();
    }

    /**
     * The error is set on the selected row's TextView as that view's own error, and nothing
     * happens when that row is not a TextView; the library draws the message under its underline
     * instead.
     */
    public void setError(CharSequence error) {
        View selected = getSelectedView();
        if (selected instanceof TextView) {
            ((TextView) selected).setError(error);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(hasFocus() || isPressed() ? highlightColor : baseColor);
        canvas.drawRect(0, getHeight() - density, getWidth(), getHeight(), paint);
        // The label is drawn whenever it is set, even while the hint row shows, while the library
        // floats it in only after an item is chosen.
        if (floatingLabel != null) {
            paint.setTextSize(12 * density);
            canvas.drawText(floatingLabel.toString(), getPaddingLeft(), paint.getTextSize(), paint);
        }
    }

    /** Row 0 is the hint; row n is the wrapped adapter's row n - 1. */
    private class HintAdapter extends BaseAdapter {
        private final SpinnerAdapter adapter;

        HintAdapter(SpinnerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? hint.toString() : adapter.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? -1 : adapter.getItemId(position - 1);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? Adapter.IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(parent, false) : adapter.getView(position - 1, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(parent, true) : adapter.getDropDownView(position - 1, convertView, parent);
        }

        /** The wrapped adapter's first row (or a plain TextView) showing the hint in grey. */
        private View hintView(ViewGroup parent, boolean dropDown) {
            View view = adapter.getCount() == 0 ? new TextView(getContext())
                    : dropDown ? adapter.getDropDownView(0, null, parent) : adapter.getView(0, null, parent);
            TextView text = findText(view);
            if (text != null) {
                text.setText(hint);
                text.setTextColor(Color.GRAY);
            }
            return view;
        }

        private TextView findText(View view) {
            if (view instanceof TextView) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    TextView found = findText(((ViewGroup) view).getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}

package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Writes out what a screen shows: each visible view, its id name and its text. */
public final class Screen {
    private Screen() {
    }

    public static String dump(View view) {
        StringBuilder sb = new StringBuilder();
        dump(view, "", sb);
        return sb.toString();
    }

    private static void dump(View view, String indent, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        sb.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                sb.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                sb.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" \"").append(((TextView) view).getText()).append('"');
        }
        sb.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", sb);
            }
        }
    }
}

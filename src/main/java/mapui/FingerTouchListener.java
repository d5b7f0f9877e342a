package mapui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.editor.PointListLayout;
import app.editor.RouteEditView;

/**
 * Drags the handle of an editor's selected point: the point follows the handle across the map. A
 * selected midpoint first becomes a point of its own. Kind 2 is a RouteEditView.
 */
public final class FingerTouchListener implements View.OnTouchListener {
    public final PointListLayout owner;
    public final int kind;

    public FingerTouchListener(PointListLayout owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View handle, MotionEvent event) {
        if (kind != 2) {
            return false;
        }
        RouteEditView editor = (RouteEditView) owner;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // where the finger holds the handle
                editor.anchorX = event.getX();
                editor.anchorY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (editor.selection < 0) {
                    editor.splitSegment(-editor.selection - 1);
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) handle.getLayoutParams();
                params.leftMargin = (int) (event.getRawX() - editor.screenX - editor.anchorX);
                params.topMargin = (int) (event.getRawY() - editor.screenY - editor.anchorY);
                handle.setLayoutParams(params);
                editor.movePoint(editor.getSelectedIndex(), editor.map.getProjection().fromScreenLocation(editor.getFinger()));
                return true;
            default:
                return false;
        }
    }
}

/*
 * Turns touch events on an editor's finger overlay into moves of the selected point. A down event
 * fixes an anchor, which is the offset of the touch from the overlay's point. Each move subtracts
 * that anchor, so the point keeps its place under the finger, and the resulting screen point is
 * turned into a map position through the editor's map projection. Route and polygon editors follow
 * the same path, each with its own field and method names.
 */
package ui;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.editor.PointListLayout;
import app.editor.PolygonEditorView;
import app.editor.RouteEditView;

/**
 * Drags the selected point of an editor with its finger overlay: kind 2 is a RouteEditView, 1 a
 * PolygonEditorView. Touching a selected midpoint's finger makes it a point first; each move puts
 * the overlay and the point under the finger, and the point stays where the finger leaves it.
 */
public final class FingerTouchListener implements View.OnTouchListener {
    public final PointListLayout owner;
    public final int kind;

    public FingerTouchListener(PointListLayout owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Any kind other than 2 takes the polygon branch, and its cast throws ClassCastException
        // if owner is not a PolygonEditorView.
        if (kind == 2) {
            RouteEditView editor = (RouteEditView) owner;
            if (action == MotionEvent.ACTION_DOWN) {
                // A negative selection marks a midpoint, and -selection - 1 is its segment. For
                // example, -1 splits segment 0, which inserts a real point there before the drag
                // starts.
                if (editor.selection < 0) {
                    editor.splitSegment(-editor.selection - 1);
                }
                Point finger = editor.getFinger();
                // Example: the overlay point is at (100, 200), the editor at screen (0, 50) and
                // the touch at raw (110, 260), which gives an anchor of (10, 10). A move to raw
                // (140, 300) then yields (130, 240), so the overlay shifts by the finger's (30,
                // 40).
                editor.anchorX = event.getRawX() - editor.screenX - finger.x;
                editor.anchorY = event.getRawY() - editor.screenY - finger.y;
            } else if (action == MotionEvent.ACTION_MOVE) {
                Point to = new Point(Math.round(event.getRawX() - editor.screenX - editor.anchorX),
                        Math.round(event.getRawY() - editor.screenY - editor.anchorY));
                place(editor.fingerView, to);
                // The overlay moves first and then the point. Only down and move events change
                // anything, so on up the point stays where the last move put it.
                editor.movePoint(editor.getSelectedIndex(), editor.map.getProjection().fromScreenLocation(to));
            }
        } else {
            PolygonEditorView editor = (PolygonEditorView) owner;
            if (action == MotionEvent.ACTION_DOWN) {
                if (editor.selected < 0) {
                    editor.insertMidpoint(-editor.selected - 1);
                }
                Point finger = editor.getFinger();
                editor.anchorX = event.getRawX() - editor.screenX - finger.x;
                editor.anchorY = event.getRawY() - editor.screenY - finger.y;
            } else if (action == MotionEvent.ACTION_MOVE) {
                Point to = new Point(Math.round(event.getRawX() - editor.screenX - editor.anchorX),
                        Math.round(event.getRawY() - editor.screenY - editor.anchorY));
                place(editor.fingerView, to);
                editor.moveVertex(editor.getSelectedIndex(), editor.map.getProjection().fromScreenLocation(to));
            }
        }
        // Every event is consumed, down included, and that is what makes the view receive the
        // moves that follow.
        return true;
    }

    /**
     * Puts the overlay's horizontal centre and top edge on a screen point, as the editors do.
     */
    public static void place(View finger, Point at) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) finger.getLayoutParams();
        // Example: an overlay 40 pixels wide placed at (130, 240) gets a left margin of 110 and a
        // top margin of 240; params that are not RelativeLayout params make the cast throw.
        params.leftMargin = at.x - params.width / 2;
        params.topMargin = at.y;
        finger.setLayoutParams(params);
    }
}

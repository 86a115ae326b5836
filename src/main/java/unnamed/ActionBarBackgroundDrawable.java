/*
 * Draws an action bar container's backgrounds by handing the canvas to drawables that the
 * container holds. It reads the container's fields on every call, so later changes to those fields
 * show without rebuilding this drawable. In split mode only the split background is drawn.
 * Otherwise the main background is drawn first, and the stacked background is drawn over it when
 * the container is stacked. The outline makes the same split or main choice but never uses the
 * stacked background.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable
{
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable( ActionBarContainer actionbarcontainer )
    {
        container = actionbarcontainer;
    }

    public final void draw( Canvas canvas )
    {
        ActionBarContainer actionbarcontainer = container;
        if ( actionbarcontainer.mIsSplit )
        {
            if ( actionbarcontainer.mSplitBackground != null )
            {
                actionbarcontainer.mSplitBackground.draw( canvas );
            }
        } else
        {
            if ( actionbarcontainer.mBackground != null )
            {
                actionbarcontainer.mBackground.draw( canvas );
            }
            // Drawn after the main background so it paints over it, and only when the drawable is
            // set and the stacked flag is on.
            if ( actionbarcontainer.mStackedBackground != null && actionbarcontainer.mIsStacked )
            {
                actionbarcontainer.mStackedBackground.draw( canvas );
            }
        }
    }

    public final int getOpacity()
    {
        // 0 is PixelFormat.UNKNOWN, so this drawable claims no opacity of its own.
        return 0;
    }

    public final void getOutline( Outline outline )
    {
        ActionBarContainer actionbarcontainer = container;
        // If the chosen background is null, the outline is left untouched.
        if ( actionbarcontainer.mIsSplit )
        {
            if ( actionbarcontainer.mSplitBackground != null )
            {
                actionbarcontainer.mSplitBackground.getOutline( outline );
                return;
            }
        } else
        if ( actionbarcontainer.mBackground != null )
        {
            actionbarcontainer.mBackground.getOutline( outline );
            return;
        }
    }

    /**
     * Alpha and colour filter are ignored, so only the delegated drawables' own settings apply.
     */
    public final void setAlpha( int i )
    {
    }

    public final void setColorFilter( ColorFilter colorfilter )
    {
    }
}

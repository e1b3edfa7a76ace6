/*
 * Models a net sprite. create builds one centred on a point, reads the hit power for the current
 * missile type and level, and adds the net to the shared FishingView.nets vector. drawAt is called
 * each frame and lowers alpha by 0.05 per draw. Once alpha reaches 0, about 20 draws later, the
 * net removes itself from nets.
 */
package com.torvetec.fish;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.torvetec.config.GameConfig;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.display.Texture;
import com.torvetec.lib.widget.Component;

import org.json.JSONObject;

public final class NetEffect extends Component {

    public static NetEffect instance;
    public static int totalCount = 0;
    public static int maxCount = 20;
    public static float alpha = 1.0F;
    private int typeIndex = 0;
    private int groupId = 0;
    /**
     * Static, so every net that has not yet applied its hit uses the power read by the most recent
     * create.
     */
    private static int damage = 0;
    private String[] animNames = new String[] {"wang", "wang_air",
            "wang_ice", "wang_light"};

    /**
     * A new net replaces the previous instance; its fields are set, and it is queued and returned.
     */
    public static NetEffect create(int groupIndex, int typeIndex, float x,
                                   float y, Point targetPoint, boolean followTarget) {
        NetEffect.instance = new NetEffect(x, y, typeIndex);
        NetEffect.instance.groupId = groupIndex;
        // A missile config must exist for FishingView.backgroundType, and its "info" array needs
        // an entry at levelIndex; otherwise this line throws NullPointerException.
        damage = ((JSONObject) GameConfig.getMissile(FishingView.backgroundType)).optJSONArray("info").optJSONObject(FishingView.levelIndex).optInt("power");
        NetEffect.instance.target = targetPoint;
        NetEffect.instance.followTarget = followTarget;

        // FishingView.nets is always locked while a net is added or removed.
        synchronized (FishingView.nets) {
            FishingView.nets.addElement(NetEffect.instance);
        }
        NetEffect.instance.finished = false;
        return NetEffect.instance;
    }

    @Override
    public final void drawAt(Canvas surface, float x, float y) {
        setPos(x, y);
        super.draw(surface);
        // Hits are applied once, on the first fully opaque frame; the net then fades out.
        if ((!finished) && (texture.state.alpha >= 1.0F)) {
            finished = true;

            Fish.hitFishAt(this, damage);
        }
        texture.state.alpha -= 0.05F;
        // The static alpha follows the last net drawn and is reset to 1 when a net is removed.
        alpha = texture.state.alpha;
        if (texture.state.alpha <= 0.0F) {
            synchronized (FishingView.nets) {
                // The indexOf check makes removal do nothing if the net is already gone.
                if (FishingView.nets.indexOf(this) >= 0) {
                    FishingView.nets.removeElement(this);
                }
            }
            alpha = 1.0F;
        }
    }

    private Rect bounds;

    private boolean finished = false;

    private NetEffect(float x, float y, int typeIndex) {
        super(null);
        this.typeIndex = typeIndex;
        // backgroundType indexes animNames, so it must be 0 to 3.
        String atlasName = animNames[FishingView.backgroundType];
        setGraphic(Texture.createAnimation(AnimManager.getActor(atlasName), (short) typeIndex));
        ((FrameAnimation) texture).setMode((byte) 3);
        try {
            // The size comes from the animation's action rectangle for typeIndex. If reading it
            // fails, the stack trace is printed and width and height keep their prior values.
            bounds = ((FrameAnimation) texture).sheet.getActionRect(typeIndex);
            width = bounds.width();
            height = bounds.height();
            setSize(bounds.width(), bounds.height());
        } catch (Exception e) {
            e.printStackTrace();
        }

        posX = x - width / 2;
        posY = y - height / 2;
        texture.applyState((byte) 1);
        texture.state.alpha = 1.0F;
    }

    public Point target = null;
    public boolean followTarget = true;
    public int priority = 1;

}

/*
 * Base Swing window with a fixed start-up sequence and its own event manager. Subclasses override
 * the empty preInit, initContents, initEvents and postInit hooks, and init runs them in that
 * order. Platform placement and dispose-on-close are applied after initEvents and before postInit,
 * so postInit can still change them.
 */
package prirora.game.complexcanvas.wulfenite;

import javax.swing.JFrame;

import prirora.event.nitrogen.HNitrogenEvent;
import prirora.event.nitrogen.INitrogenEventManager;
import prirora.event.nitrogen.INitrogenEventRegistry;

public abstract class FrameBase extends JFrame {

    private final static long serialVersionUID = 6900244184950568533L;

    /**
     * Each frame has its own manager; outside code sees it only as a registry, while subclasses
     * get the full manager type.
     */
    private final INitrogenEventManager eventManager = HNitrogenEvent.createInstance();

    public FrameBase(String title) {
        super(title);
    }

    /**
     * The constructor does not call init, so callers either use this helper or call init
     * themselves; returning the same frame lets both steps fit in one expression.
     */
    public static <T extends FrameBase> T init(T frameBase) {
        frameBase.init();
        return frameBase;
    }

    public void init() {
        preInit();

        initContents();
        initEvents();

        setLocationByPlatform(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        postInit();
    }

    protected void preInit() {

    }

    protected void initContents() {

    }

    protected void initEvents() {

    }

    protected void postInit() {

    }

    public INitrogenEventRegistry getEventRegistry() {
        return eventManager;
    }

    protected INitrogenEventManager getEventManager() {
        return eventManager;
    }

}

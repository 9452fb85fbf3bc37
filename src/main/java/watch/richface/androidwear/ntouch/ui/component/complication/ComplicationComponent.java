/*
 * Hosts one complication slot and hands drawing and lifecycle calls to a child component, chosen
 * by the complication type configured for that slot. The slot's enum ordinal serves as its data
 * id. An update carrying that id may replace the child when the configured type name has changed,
 * and is then forwarded to it, while updates for other ids are ignored. Ambient drawing is skipped
 * unless full ambient is on or the current type is DATE.
 */
package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.ui.component.base.Component;
import watch.richface.androidwear.ntouch.util.ComplicationUtil;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationComponent extends BaseComponent {
    private static final String TAG = "ComplicationComponent";

    /**
     * The slot this wrapper stands for. Its ordinal is matched against incoming data ids, and its
     * key value picks both the position and the configured type name.
     */
    private ComplicationPosition complicationPositionType;

    private Position complicationPosition;

    private Component selectedComponent;

    /**
     * Name of the child's complication type, compared on each matching update to decide whether
     * the child must be rebuilt.
     */
    private String complicationTypeEnumName;

    public ComplicationComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context);
        this.complicationPositionType = complicationPositionType;
    }

    @Override
    public void initComponent(Position complicationPosition) {
        // The passed position is ignored. The slot's position comes from the "placeHolder_" entry
        // for its key.
        this.complicationPosition = PositionUtil.getInstance().getPosition(
                "placeHolder_" + complicationPositionType.getKeyValue());
        // Passing the slot's own ordinal makes createComponent build the first child, and there is
        // no data to forward yet.
        onComplicationUpdate(complicationPositionType.ordinal(),null);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // In ambient the child is drawn with true only under full ambient or for the DATE type;
        // otherwise the slot stays blank.
        if(selectedComponent != null && (ConfigData.get().fullAmbient || (complicationTypeEnumName != null && complicationTypeEnumName.equals("DATE")))){
            selectedComponent.draw(canvas, true, params);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... someValues) {
        if(selectedComponent != null){
            selectedComponent.draw(canvas, false, someValues);
        }
    }

    @Override
    public void onComplicationUpdate(int dataId, ComplicationData complicationData) {
        super.onComplicationUpdate(dataId, complicationData);
        // Data reaches the child only when the id matches this slot. A child that createComponent
        // has just built receives the same data straight away.
        if(!createComponent(dataId) && selectedComponent!=null){
            selectedComponent.onComplicationUpdate(dataId,complicationData);
        }
    }

    // returns true when the id belongs to another complication position
    private boolean createComponent(int dataId) {
        boolean otherPosition = false;
        if(complicationPositionType.ordinal() != dataId){
            otherPosition = true;
        }else{
            String newComplicationTypeEnumName = ComplicationConstants.getInstance().getComplicationTypeName(context, complicationPositionType.getKeyValue());
            // The child is rebuilt when there is no child, no stored type name, or a changed name.
            // A repeat update with the same name keeps the existing child and its state.
            if(selectedComponent == null || TextUtils.isEmpty(complicationTypeEnumName) || !complicationTypeEnumName.equals(newComplicationTypeEnumName)){
                final ComplicationType selectedComplicationType = ComplicationType.getComplicationByName(newComplicationTypeEnumName);
                selectedComponent = ComplicationUtil.createComplicationComponent(context, selectedComplicationType, complicationPosition, complicationPositionType);
                complicationTypeEnumName = newComplicationTypeEnumName;
                Log.d(TAG,"onComplicationUpdate: create new component: "+newComplicationTypeEnumName+" selectedComponent:"+selectedComponent);
            }
        }
        return otherPosition;
    }

    public void updateComponent(int dataId){
        // The result is discarded, so an id for another slot does nothing.
        createComponent(dataId);
    }

    public Position getPosition() {
        return complicationPosition;
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        if(selectedComponent!=null){
            selectedComponent.onAmbientModeChange(inAmbientMode);
        }
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        if(selectedComponent!=null){
            selectedComponent.onColorChange(inAmbientMode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(selectedComponent!=null){
            selectedComponent.onDestroy();
            // Clearing the child means a later matching update rebuilds it through
            // createComponent.
            selectedComponent = null;
        }
    }

    public String getComplicationTypeEnumName() {
        return complicationTypeEnumName;
    }

    public ComplicationPosition getComplicationPosition() {
        return complicationPositionType;
    }

    public Component getSelectedComponent() {
        return selectedComponent;
    }
}

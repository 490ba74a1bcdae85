/*
 * EventBus message telling RecordHelper what to do and for which component. The photos-only
 * constructor leaves componentId at 0, and del handling ignores the id anyway.
 */
package com.galmenix.app.patient.medicRecords.viewModel;

import java.util.ArrayList;

public class RecordEvent {

    private int componentId;
    public ArrayList<String> photos;

    /**
     * action
     */
    EventType type = EventType.photo;


    public RecordEvent(int componentId, EventType type) {
        this.componentId = componentId;
        this.type = type;
    }

    public RecordEvent(EventType type,ArrayList<String> photos){
        this.type = type;
        this.photos = photos;
    }

    public int getComponentId() {
        return componentId;
    }
}

/*
 * Keeps an ordered list of Part objects in a Vector and converts it to and from arrays. getPart
 * always builds a new array sized to the list, so changing array slots leaves the stored list
 * alone, though the Part objects are shared. setPart replaces the whole list rather than appending
 * to it.
 */
package com.garnofen.framework.base.bpm.config;

import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.util.Vector;

public class Put
{
    private Vector parts = null;
    protected static BpmLogger bpmLogger=BpmLogger.getBpmLogger(Put.class);

    public Put()
    {
        parts = new Vector();
    }

    /**
     * @return Returns the parts.
     */
    public Part[] getPart()
    {
        bpmLogger.debug("getPart before ");
        Part[] parts = new Part[this.parts.size()];
        bpmLogger.debug("parts'size is "+parts.length);
        if(this.parts.size()>0){
            this.parts.copyInto(parts);
        }
        bpmLogger.debug("getPart after ");
        return parts;
    }

    /**
     * @param parts The parts to set.
     */
    public void setPart(Part[] parts)
    {
        bpmLogger.debug("setPart before ");
        // A null array fails here; a null element fails at the first debug line, which reads its
        // name.
        this.parts = new Vector(parts.length);
        bpmLogger.debug("parts'size is "+parts.length);
        for(int i=0;i<parts.length;i++){
            bpmLogger.debug("part name is "+parts[i].getName());
            bpmLogger.debug("part ref is "+parts[i].getRef());
            bpmLogger.debug("part type is "+parts[i].getType());

            this.parts.addElement(parts[i]);
        }
        bpmLogger.debug("setPart after ");
    }
}

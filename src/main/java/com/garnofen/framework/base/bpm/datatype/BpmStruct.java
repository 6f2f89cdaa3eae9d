/*
 * Empty abstract base that BpmTable requires as the direct superclass of its element classes.
 */
package com.garnofen.framework.base.bpm.datatype;

import com.garnofen.framework.base.bpm.context.Parameterialize;

public abstract class BpmStruct implements Parameterialize{

}

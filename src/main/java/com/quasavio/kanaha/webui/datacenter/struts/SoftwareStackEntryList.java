package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;

/**
 * Provides method to perform position operation(such as up, down) for software stack entry
 *
 */
public interface SoftwareStackEntryList {
  /**
   * Find last position for stack entry
   * @return Last position
   */
   public int getLastPosition();
   
  /**
   * Find next applicable position for stack entry
   * @param position the position for last added software
   * @return Next position
   */
   public int getNextPosition(int position)
      throws DataCenterException;
      
   /**
    * Swap position
    * @param fromPosition Original position
    * @param toPosition New position
    * @return The entry moved to the original position
    */
   public SoftwareStackEntry swapPositions(int fromPosition, int toPosition)
      throws DataCenterException;
}

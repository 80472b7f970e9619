/*
 * Computes and changes the ordering positions of stack entries. The constructor copies each
 * entry's position into llist in the collection's iteration order, and storedList keeps the
 * entries, so index i in llist matches index i of storedList.toArray(). New positions step by 10
 * past the end or take the midpoint between neighbours. When no gap is left, reOrder renumbers and
 * saves every entry. The code reads llist's first and last elements as its smallest and largest,
 * so it relies on the collection arriving in ascending position order.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Implementation of software stack position operation
 */
public class SoftwareStackEntryListImpl implements SoftwareStackEntryList {

	/**
	 * Create a SoftwareStackEntryListImpl object based on 
	 * Collection list
	 * @param list the stack entries, may be null
	 */
   public SoftwareStackEntryListImpl(Collection list) {
      // A null collection leaves llist empty and storedList null.
      if (list != null) {
         Iterator iterEntries = list.iterator();
         while (iterEntries.hasNext()) {
            SoftwareStackEntry entry = (SoftwareStackEntry) iterEntries.next();
            // Positions are stored as Integer objects so indexOf matches them by value.
            llist.add(new Integer(entry.getPosition()));
         }
      }
      storedList = list;
   }

   private LinkedList llist = new LinkedList();
   /**
    * Step between positions, used past the end and when renumbering.
    */
   private int incr = 10;
   private Collection storedList;

   /**
    * get last postion from current list
    * @return the last used position plus the increment
    */
   public int getLastPosition() {
      // Example: an empty list gives 10, and positions 10, 20, 35 give 45.
      if (llist.size() == 0) {
         return incr;
      } else {
         int index = llist.size() - 1;
         return ((Integer) llist.get(index)).intValue() + incr;
      }
   }

   /**
    * get next applicable postion from current list
    * @param position the position for last added item
    * @return nxt position
    */
   public int getNextPosition(int position) throws DataCenterException  {
      // Example with llist 10, 20, 40: position 20 returns the midpoint 30; position 5 returns 5
      // (midpoint of 0 and 10); position 50 is moved to the last index and returns 40 + 10 = 50;
      // position 25 is absent and returned as is.
      int index = llist.indexOf(new Integer(position));

      if (llist.size() == 0) {
         return position;
      } else if (((Integer)llist.get(0)).intValue() > position) {
         return getFirstIndexPosition();
      } else if (((Integer)llist.get(llist.size()-1)).intValue() < position) {
         index = llist.size() - 1;
      }
      // A non-negative position within range that no entry uses is free, so it is returned
      // unchanged.
      if (index < 0 && position >= 0) {
         return position;
      }

      // Reached only by a negative position that is not below the first entry, since one below it
      // already returned at the second branch.
      if (position < 0) {
         throw new DataCenterException(ErrorCode.COPJEE093EuiPositionTaken);
      }
      return getNextIndexPosition(index);
   }

   /**
	 * Swap stack entries positions
	 * @param fromPosition Original postion
	 * @param toPosition New postion
	 * @return the entry moved to fromPosition
	 */
   public SoftwareStackEntry swapPositions(int fromPosition, int toPosition)
      throws DataCenterException {
      // Both positions must belong to existing entries, or the swap fails before anything is
      // saved.
      int index1 = llist.indexOf(new Integer(fromPosition));
      int index2 = llist.indexOf(new Integer(toPosition));

      if (index1 < 0) {
         throw new DataCenterException(ErrorCode.COPJEE084EuiInvalidPosition);
      }
      if (index2 < 0) {
         throw new DataCenterException(ErrorCode.COPJEE084EuiInvalidPosition);
      }

      SoftwareStackEntry entry1;
      SoftwareStackEntry entry2;
      // Relies on toArray returning the entries in the same order the constructor iterated them.
      Object[] entryArray = storedList.toArray();
      entry1 = (SoftwareStackEntry)entryArray[index1];
      entry2 = (SoftwareStackEntry)entryArray[index2];
      // entry2 is parked at -1 first, so the two entries never hold the same position when an
      // update is saved.
      entry2.setPosition(-1);
      update(entry2);
      entry1.setPosition(toPosition);
      update(entry1);
      entry2.setPosition(fromPosition);
      update(entry2);
      return entry2;
   }

   private int getFirstIndexPosition() throws DataCenterException {
      Integer currentPosition = (Integer) llist.get(0);
      return getPosition(new Integer(0), currentPosition);
   }

   private int getNextIndexPosition(int index) throws DataCenterException {
      Integer currentPosition = (Integer) llist.get(index);
      if (index + 1 >= llist.size()) {
         return currentPosition.intValue() + incr;
      } else {
         Integer nextUsedPosition = (Integer) llist.get(index + 1);
         return getPosition(currentPosition, nextUsedPosition);
      }
   }

   private int getPosition(Integer currentPosition, Integer nextUsedPosition) throws DataCenterException {
      // Integer midpoint: 0 and 10 give 5, while 20 and 21 give 20, which equals the current
      // position and forces a renumber.
      int availablePosition = (currentPosition.intValue() + nextUsedPosition.intValue())/2;

      // no gap left between the two positions: renumber the entries and retry
      if (availablePosition == currentPosition.intValue()) {
         // The index is taken before reOrder so the renumbered value at that index can be looked
         // up. Example: llist 10, 11, 20 with current 10 becomes 10, 20, 30, and the retry yields
         // 15. A current position of 0 from getFirstIndexPosition is not in the list, so 0 is
         // retried as is and yields 5.
         int index = llist.indexOf(currentPosition);
         reOrder();
         return getNextPosition(index < 0 ? currentPosition.intValue() : ((Integer) llist.get(index)).intValue());
      } else {
         return availablePosition;
      }
   }

   /**
    * Renumbers the entries 10, 20, 30, and so on in storedList order, saving each, then replaces
    * llist so later midpoints have gaps of 10 again.
    */
   private void reOrder() throws DataCenterException {
      LinkedList newPositionList = new LinkedList();
      int id = 10;
      SoftwareStackEntry entry;
      Object[] entryArray = storedList.toArray();

      for (int iListSize = 0; iListSize < llist.size(); iListSize++) {
         newPositionList.add(new Integer(id));
         entry = (SoftwareStackEntry)entryArray[iListSize];
         entry.setPosition(id);
         update(entry);
         id = id + incr;
      }
      llist = newPositionList;
   }
   
   /**
    * Each save obtains a new UserInterfaceUC from UCFactory.
    */
   private void update(SoftwareStackEntry entry) throws DataCenterException {
      UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      uiUC.updateSoftwareStackEntry(entry);
   }
   
   private void delete(SoftwareStackEntry entry) throws DataCenterException {
   	UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
      uiUC.deleteSoftwareStackEntry(entry.getEntryId());
   }
}

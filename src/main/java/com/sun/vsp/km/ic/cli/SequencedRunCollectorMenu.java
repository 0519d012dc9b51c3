package com.sun.vsp.km.ic.cli;

/**
 * This menu element handles the same functions as the RunCollectorMenu, except
 * that the next menu to display will be the Validator menu.
 * 
 */
public class SequencedRunCollectorMenu extends RunCollectorMenu {
  private static SequencedRunCollectorMenu thisMenu = null;

  public static Menu getMenu() {
    if (thisMenu == null) {
      thisMenu = new SequencedRunCollectorMenu();
    }
    return thisMenu;
  }

  /**
   * Always continues to the sequenced validator, regardless of what the parent class set in
   * nextMenu.
   */
  public Menu getNextMenu() {
    return SequencedRunValidatorMenu.getMenu();
  }
}

package com.sun.vsp.km.ic.cli;

/**
 * This menu element handles the same functions as the RunValidatorMenu, except
 * that the next menu to display will be the ViewReports menu.
 * 
 */
public class SequencedRunValidatorMenu extends RunValidatorMenu {
  private static SequencedRunValidatorMenu thisMenu = null;

  public static Menu getMenu() {
    if (thisMenu == null) {
      thisMenu = new SequencedRunValidatorMenu();
    }
    return thisMenu;
  }

  /**
   * Always continues to the sequenced reports menu, even after a failed run, since the parent's
   * nextMenu is not consulted.
   */
  public Menu getNextMenu() {
    return SequencedViewReportsMenu.getMenu();
  }
}

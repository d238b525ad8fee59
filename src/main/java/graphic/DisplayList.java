/*
 * Holds a display list's index, name, optional value text and whether it renders.
 */
package graphic;

public class DisplayList {
   public int index = 0;
   public String name;
   public String value;
   public boolean render = true;
   
   public DisplayList(int ind, String n) {index = ind; name = n;}
   public DisplayList(int ind, String n, boolean r) {index = ind; name = n; render = r;}
}

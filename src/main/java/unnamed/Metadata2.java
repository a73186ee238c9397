/*
 * Plain mutable record of a title, author, width, height, URL and path.
 */
package unnamed;

public final class Metadata2 {

  public String title;
 public String author;
  public int width;

  public int height;
  public String url;
  public String path;
 
  
}

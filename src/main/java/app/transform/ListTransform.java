/*
 * One-method contract that converts a List into an ArrayList.
 */
package app.transform;

import java.util.ArrayList;
import java.util.List;

public interface ListTransform {

    ArrayList convert(List content);
}

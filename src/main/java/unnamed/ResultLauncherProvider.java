/*
 * Supplies a result launcher object through a single getter.
 */
package unnamed;

public interface ResultLauncherProvider {

    androidx.activity.result.a getResultLauncher();
}

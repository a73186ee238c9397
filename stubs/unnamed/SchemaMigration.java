// Stand-in for androidx.room.migration.Migration (AndroidX Room; not on Maven Central): one schema step of a Room
// database, from startVersion to endVersion, which DatabaseBuilder.addMigrations indexes. Called members only.
package unnamed;

public abstract class SchemaMigration {
    public final int startVersion;
    public final int endVersion;

    public SchemaMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}

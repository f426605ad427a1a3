/*
 * One raw contact behind a contact: its id and account. matched is true when the app may write
 * to it (ContactSyncTypes.shouldSkipAccount: no account, an uploading sync adapter, or no sync
 * adapter at all); ContactEditorLoader reads the same flag as selected. Built field by field
 * by ContactsRepository.loadContactDetails.
 */
package unnamed;

public final class RawContactInfo {
    public long id;
    public String accountType;
    public String accountName;
    public boolean matched;
}

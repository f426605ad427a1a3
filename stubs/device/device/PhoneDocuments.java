/*
 * The phone's documents as the device commands and tests reach them: installs the documents
 * provider (behind its Front) over a fresh folder holding Download and Documents (as a phone has), copies a file of this
 * machine in, writes one, lists them and reads one through the ContentResolver.
 */
package device;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;

public final class PhoneDocuments {
    private PhoneDocuments() {
    }

    /** Registers the provider over a new, empty folder with Download and Documents in it. */
    public static void install() {
        File base;
        try {
            base = Files.createTempDirectory("phone-documents").toFile();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        base.deleteOnExit();
        new File(base, "Download").mkdir();
        new File(base, "Documents").mkdir();
        DocumentsProviderStub.base = base;
        ProviderInfo info = new ProviderInfo();
        info.authority = DocumentsProviderStub.AUTHORITY;
        // what DocumentsProvider insists on, as the phone's manifest declares it
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        DocumentsProviderStub documents = Robolectric.buildContentProvider(DocumentsProviderStub.class).create(info).get();
        // registered last, so the resolver reaches the provider through it
        ContentProviderController.of(new DocumentsProviderStub.Front(documents)).create(DocumentsProviderStub.AUTHORITY);
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** The document URI of a path below the storage ("Download/a.vcf"). */
    public static Uri documentUri(String path) {
        return DocumentsContract.buildDocumentUri(DocumentsProviderStub.AUTHORITY, DocumentsProviderStub.ROOT + ":" + path);
    }

    /** The tree URI of a folder, as the folder picker gives it ("Documents"). */
    public static Uri treeUri(String folder) {
        return DocumentsContract.buildTreeDocumentUri(DocumentsProviderStub.AUTHORITY, DocumentsProviderStub.ROOT + ":" + folder);
    }

    /** Writes a document at a path below the storage (its folder must exist) and returns its URI. */
    public static Uri write(String path, byte[] content) throws IOException {
        Files.write(new File(DocumentsProviderStub.base, path).toPath(), content);
        return documentUri(path);
    }

    /** `putfile`: copies a file of this machine into Download; returns its URI. MIME may be null. */
    public static Uri putFile(File source, String mimeType) throws IOException {
        Uri folder = documentUri("Download");
        String type = mimeType != null ? mimeType : DocumentsProviderStub.mimeType(source);
        Uri document = DocumentsContract.createDocument(resolver(), folder, type, source.getName());
        if (document == null) {
            throw new IOException("cannot create " + source.getName());
        }
        try (var out = resolver().openOutputStream(document, "wt")) {
            Files.copy(source.toPath(), out);
        }
        return document;
    }

    /** `files`: every document, one a line: URI, type and size; a folder also with its tree URI. */
    public static List<String> list() throws IOException {
        List<String> lines = new ArrayList<>();
        try (Stream<java.nio.file.Path> paths = Files.walk(DocumentsProviderStub.base.toPath())) {
            for (java.nio.file.Path path : (Iterable<java.nio.file.Path>) paths.sorted()::iterator) {
                File file = path.toFile();
                if (file.equals(DocumentsProviderStub.base)) {
                    continue;
                }
                String id = DocumentsProviderStub.documentId(file);
                Uri uri = DocumentsContract.buildDocumentUri(DocumentsProviderStub.AUTHORITY, id);
                lines.add(file.isDirectory()
                        ? uri + "  folder  (tree: " + DocumentsContract.buildTreeDocumentUri(DocumentsProviderStub.AUTHORITY, id) + ")"
                        : uri + "  " + DocumentsProviderStub.mimeType(file) + "  " + file.length() + " bytes");
            }
        }
        return lines;
    }

    /** `cat`: a document's text. */
    public static String read(Uri uri) throws IOException {
        try (InputStream in = resolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The names in a folder below the storage, sorted. */
    public static List<String> names(String folder) {
        String[] names = new File(DocumentsProviderStub.base, folder).list();
        List<String> list = new ArrayList<>(names == null ? List.of() : List.of(names));
        list.sort(null);
        return list;
    }
}

// Android steps of the Maven build, run by gmavenplus at generate-sources:
//  1. copies src/main/java, less the files and folders listed in not-built.txt, to target/build-src;
//  2. unpacks every AAR dependency: its classes into target/classes (test AARs into target/test-classes),
//     its res, assets and manifest under target/aar;
//  3. merges the AAR manifests into the app's, runs Debian's aapt over the app's and the AARs' res: R for the app
//     package, the AARs' packages and android.extraPackages, and the resource apk;
//  4. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
// A stamp file skips steps 2-4 when their inputs did not change; delete target/android/stamp after a partial clean
// of target/classes (a missing target/test-classes is noticed).
import java.nio.file.*
import java.util.zip.*
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

File base = project.basedir
File target = new File(project.build.directory)
String pkg = project.properties['android.package']
File classesDir = new File(project.build.outputDirectory)
File testClassesDir = new File(project.build.testOutputDirectory)

// ---- 1. sources -----------------------------------------------------------------------------------------------
File srcRoot = new File(base, 'src/main/java')
File buildSrc = new File(target, 'build-src')
List<String> out = new File(base, 'not-built.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
        .collect { it.replaceAll('/+$', '') }
Set<String> wanted = [] as Set
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = srcRoot.toPath().relativize(f.toPath()).toString()
    String repoRel = 'src/main/java/' + rel
    if (!out.any { repoRel == it || repoRel.startsWith(it + '/') }) wanted << rel
}
if (buildSrc.exists()) {
    buildSrc.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        if (!(buildSrc.toPath().relativize(f.toPath()).toString() in wanted)) f.delete()
    }
}
wanted.each { String rel ->
    File from = new File(srcRoot, rel), to = new File(buildSrc, rel)
    if (!to.exists() || to.lastModified() != from.lastModified() || to.length() != from.length()) {
        to.parentFile.mkdirs()
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
    }
}
File stubs = new File(base, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
File rDir = new File(target, 'generated-sources/r')
project.addCompileSourceRoot(rDir.path)
log.info("android: ${wanted.size()} source files in the build, ${out.size()} entries on not-built.txt")

// ---- 2. AARs --------------------------------------------------------------------------------------------------
File aarRoot = new File(target, 'aar')
File androidDir = new File(target, 'android')
androidDir.mkdirs()
def aars = project.artifacts.findAll { it.type == 'aar' }.sort { it.id }
File appRes = new File(base, 'src/main/res')
File appManifest = new File(base, 'src/main/AndroidManifest.xml')
File appAssets = new File(base, 'src/main/assets')

long newest(File f) {
    if (!f.exists()) return 0L
    if (f.isFile()) return f.lastModified()
    long m = f.lastModified()
    f.eachFileRecurse { m = Math.max(m, it.lastModified()) }
    return m
}
String stamp = (aars.collect { it.id } + [newest(appRes), newest(appManifest), newest(appAssets),
        newest(new File(base, 'build/android.groovy')), project.properties['android.extraPackages']]).join('\n')
File stampFile = new File(androidDir, 'stamp')
if (stampFile.exists() && stampFile.text == stamp && classesDir.exists() && new File(testClassesDir, 'androidx').exists() && new File(rDir, pkg.replace('.', '/') + '/R.java').exists()) {
    log.info('android: resources up to date')
    return
}

void unzipJar(InputStream jar, File dest) {
    ZipInputStream z = new ZipInputStream(jar)
    ZipEntry e
    while ((e = z.getNextEntry()) != null) {
        if (e.directory || e.name.startsWith('META-INF/') && !e.name.startsWith('META-INF/services/') && !e.name.endsWith('.kotlin_module')) continue
        File t = new File(dest, e.name)
        t.parentFile.mkdirs()
        t.withOutputStream { it << z }
    }
}

List<File> resDirs = []
List<File> assetDirs = []
List<File> manifests = []
List<String> packages = []
aars.each { a ->
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    File dest = a.scope == 'test' ? testClassesDir : classesDir
    dir.deleteDir()
    dir.mkdirs()
    ZipFile zip = new ZipFile(a.file)
    zip.entries().each { ZipEntry e ->
        if (e.directory) return
        if (e.name == 'classes.jar' || e.name.startsWith('libs/') && e.name.endsWith('.jar')) {
            zip.getInputStream(e).withCloseable { unzipJar(it, dest) }
        } else if (e.name.startsWith('res/') || e.name.startsWith('assets/') || e.name == 'AndroidManifest.xml') {
            File t = new File(dir, e.name)
            t.parentFile.mkdirs()
            zip.getInputStream(e).withCloseable { i -> t.withOutputStream { it << i } }
        }
    }
    zip.close()
    File res = new File(dir, 'res')
    if (res.isDirectory()) {
        // aapt v1 knows API 29: drop what newer platforms alone read, rewrite what it cannot parse
        res.eachDir { if (it.name =~ /-v(3\d|[4-9]\d)\b/) it.deleteDir() }
        res.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
            if (!f.name.endsWith('.xml')) return
            String s = f.getText('UTF-8'), o = s
            s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            s = s.replaceAll(/(?s)<macro\b.*?<\/macro>/, '')
            s = s.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
            s = s.replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1')
            s = s.replaceAll(/(<dimen name="[^"]+">)[^<]*%<\/dimen>/, '$116dp</dimen>')
            if (f.parentFile.name.startsWith('layout')) s = s.replace('"@id/', '"@+id/')
            if (s != o) f.write(s, 'UTF-8')
        }
        resDirs << res
    }
    File assets = new File(dir, 'assets')
    if (assets.isDirectory()) assetDirs << assets
    File m = new File(dir, 'AndroidManifest.xml')
    if (m.exists()) {
        manifests << m
        def p = (m.text =~ /package="([^"]+)"/)
        if (p.find() && p.group(1) != pkg && !(p.group(1) in packages)) packages << p.group(1)
    }
}

// ---- 3. manifest, aapt --------------------------------------------------------------------------------------
def dbf = DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
String ANDROID = 'http://schemas.android.com/apk/res/android'
def doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(appManifest.getText('UTF-8').replace('${applicationId}', pkg).getBytes('UTF-8')))
def app = doc.getElementsByTagName('application').item(0)
def named = { node, String tag ->
    def list = [:]
    def kids = node.childNodes
    for (int i = 0; i < kids.length; i++) {
        def k = kids.item(i)
        if (k.nodeType == 1 && k.nodeName == tag) list[k.getAttributeNS(ANDROID, 'name')] = k
    }
    list
}
manifests.each { File m ->
    def d = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(m.getText('UTF-8').replace('${applicationId}', pkg).getBytes('UTF-8')))
    def root = d.documentElement
    ['uses-permission', 'permission'].each { tag ->
        def have = named(doc.documentElement, tag)
        named(root, tag).each { n, el -> if (!have[n]) doc.documentElement.insertBefore(doc.importNode(el, true), app) }
    }
    def la = d.getElementsByTagName('application').item(0)
    if (la == null) return
    ['activity', 'service', 'receiver', 'provider', 'meta-data'].each { tag ->
        def have = named(app, tag)
        named(la, tag).each { n, el ->
            if (!have[n]) { app.appendChild(doc.importNode(el, true)); return }
            // a component that several AARs declare (androidx.startup's provider): join their meta-data
            def known = named(have[n], 'meta-data')
            named(el, 'meta-data').each { mn, me -> if (!known[mn]) have[n].appendChild(doc.importNode(me, true)) }
        }
    }
}
// tools: attributes are for Gradle's merger alone
def all = doc.getElementsByTagName('*')
for (int i = 0; i < all.length; i++) {
    def el = all.item(i)
    def attrs = el.attributes
    for (int j = attrs.length - 1; j >= 0; j--) {
        def at = attrs.item(j)
        if (at.namespaceURI == 'http://schemas.android.com/tools') el.removeAttributeNode(at)
    }
}
File merged = new File(androidDir, 'AndroidManifest.xml')
def tf = TransformerFactory.newInstance().newTransformer()
tf.setOutputProperty(OutputKeys.INDENT, 'yes')
tf.transform(new DOMSource(doc), new StreamResult(merged))

File mergedAssets = new File(androidDir, 'assets')
mergedAssets.deleteDir()
([appAssets] + assetDirs).reverse().each { File a ->
    if (!a.isDirectory()) return
    a.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        File t = new File(mergedAssets, a.toPath().relativize(f.toPath()).toString())
        t.parentFile.mkdirs()
        Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
}
rDir.deleteDir()
rDir.mkdirs()
File apk = new File(androidDir, 'resources.ap_')
List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
        '--min-sdk-version', '21', '--target-sdk-version', '34', '-M', merged.path,
        '-I', project.properties['android.frameworkRes'], '-J', rDir.path, '-F', apk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
if (mergedAssets.isDirectory()) cmd += ['-A', mergedAssets.path]
List<String> extra = packages + project.properties['android.extraPackages'].split(':').toList()
cmd += ['--extra-packages', extra.join(':')]
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
String aaptOut = proc.inputStream.text
if (proc.waitFor() != 0) {
    throw new RuntimeException("aapt failed:\n" + aaptOut)
}
if (aaptOut.trim()) log.warn(aaptOut.readLines().findAll { !it.contains('warning') }.take(40).join('\n'))

// ---- 4. Robolectric's test config ----------------------------------------------------------------------------
File cfg = new File(testClassesDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${merged.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=${pkg}\n"
stampFile.text = stamp
log.info("android: ${aars.size()} AARs, R for ${extra.size() + 1} packages")

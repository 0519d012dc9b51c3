package com.sun.vsp.km.ic.icapp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * An Install Check as its launcher starts it: the built ICAPP_HOME (target/icapp) with its own
 * copy of etc/ and its own ICAPP_VAR in a temporary folder, run in a new JVM.
 */
public class Install {

    public static final File HOME = new File("target/icapp").getAbsoluteFile();

    public final File etc;
    public final File var;
    public String output;

    public Install(File dir) throws Exception {
        etc = new File(dir, "etc");
        var = new File(dir, "var");
        etc.mkdirs();
        new File(var, "data").mkdirs();
        new File(var, "reports").mkdirs();
        new File(var, "customer").mkdirs();
        // icapp.properties as shipped (the build's copy is rewritten by each start), icis.properties
        // as the build wrote it
        Files.copy(new File("src/main/icapp/etc/icapp.properties").toPath(),
                new File(etc, "icapp.properties").toPath());
        Files.copy(new File(HOME, "etc/icis.properties").toPath(),
                new File(etc, "icis.properties").toPath());
    }

    /**
     * Runs the main class with the system properties the launcher sets, feeds it the input and
     * returns its exit status; what it printed is in output.
     */
    public int run(String input, String mainClass, String[] args) throws Exception {
        String cp = etc + File.pathSeparator + new File(var, "customer") + File.pathSeparator
                + new File("target/classes").getAbsolutePath() + File.pathSeparator
                + new File("target/test-classes").getAbsolutePath() + File.pathSeparator
                + new File(HOME, "lib").getAbsolutePath() + File.separator + "*";
        String[] cmd = new String[9 + args.length];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-DICAPP_HOME=" + HOME;
        cmd[2] = "-DICAPP_VAR=" + var;
        cmd[3] = "-DICIS_VAR=" + HOME;
        cmd[4] = "-DHOST_ID=0a0b0c0d";
        cmd[5] = "-DHOST_NAME=testhost";
        cmd[6] = "-cp";
        cmd[7] = cp;
        cmd[8] = mainClass;
        System.arraycopy(args, 0, cmd, 9, args.length);
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).directory(etc);
        Process p = pb.start();
        OutputStream in = p.getOutputStream();
        in.write(input.getBytes());
        in.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream is = p.getInputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        output = out.toString();
        return p.waitFor();
    }

    /**
     * Puts a checklist into ICAPP_VAR/data with the shipped translator, fact store and workers,
     * as an installed update does.
     */
    public void installData(String checklist) throws Exception {
        File data = new File(var, "data");
        File[] shipped = new File(HOME, "data").listFiles();
        for (int i = 0; i < shipped.length; i++) {
            Files.copy(shipped[i].toPath(), new File(data, shipped[i].getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        Files.write(new File(data, "checklist.xml").toPath(), checklist.getBytes());
    }

    /**
     * A checklist of the given checks, current by the caller's clock.
     */
    public static String checklist(String checks) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        return "<checklist generated=\"" + f.format(new java.util.Date(now))
                + "\" expires=\"" + f.format(new java.util.Date(now + 30 * 86400000L)) + "\">"
                + checks + "</checklist>";
    }

    /**
     * An update jar of the three files an update needs, each holding "new <name>".
     */
    public static File updateJar(File jar) throws Exception {
        java.util.jar.JarOutputStream out =
                new java.util.jar.JarOutputStream(new java.io.FileOutputStream(jar));
        String[] names = {"translator.xml", "facts.zip", "checklist.xml"};
        for (int i = 0; i < names.length; i++) {
            out.putNextEntry(new java.util.zip.ZipEntry(names[i]));
            out.write(("new " + names[i]).getBytes());
        }
        out.close();
        return jar;
    }

    public int cli(String input) throws Exception {
        return run(input, "com.sun.vsp.km.ic.icapp.ICMain", new String[] {"cli"});
    }
}

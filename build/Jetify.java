/*
 * Command-line tool that runs Jetifier's default configuration over input and output archive paths
 * given in pairs, rewriting each input into its paired output in a single transform pass.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Rewrites support-library references in AARs to androidx: java Jetify.java in.aar out.aar [...]. */
public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(
                config, false, false, true, false, true, null);
        Set<FileMapping> files = new HashSet<>();
        // Arguments are taken two at a time. An odd trailing argument has no partner and is
        // dropped, so five arguments give two mappings.
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        processor.transform2(files, true, false);
    }
}

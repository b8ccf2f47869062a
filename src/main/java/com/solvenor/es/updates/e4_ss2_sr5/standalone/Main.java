package com.solvenor.es.updates.e4_ss2_sr5.standalone;

import com.solvenor.es.updates.plugin.osgi.MockUpdateRegistryServiceLocator;
import com.solvenor.es.updates.plugin.osgi.UpdateRegistryServiceLocator;
import com.solvenor.es.updates.plugin.standalone.MockProgressListener;
import com.solvenor.es.updates.plugin.standalone.MockUpdateTarget;
import com.solvenor.es.updates.shared.service.Backup;
import com.solvenor.es.updates.shared.service.DefaultBackup;
import com.solvenor.es.updates.shared.service.DefaultPluginExecutionContext;
import com.solvenor.es.updates.shared.service.FtpServiceCredentials;
import com.solvenor.es.updates.shared.service.TelnetServiceCredentials;
import com.solvenor.es.updates.shared.service.UpdateScript;
import com.solvenor.es.updates.shared.service.WebServiceCredentials;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Standalone runner: executes one update plugin against a single i.LON described by a properties
 * file, using mock locator, target and progress listener instead of OSGi.
 */
public class Main {


  //==========================================================================
  //  public methods
  //==========================================================================

  public static void main(String[] args) {
    try {
      // The argument is a file path, not a URL; the "file:" prefix resolves relative paths against
      // the working directory.
      URL appConfigUrl = new URL(String.format("file:%s", args.length > 0 ? args[0] : "application.properties"));
      // Keys absent from the file fall back to getDefaultProps.
      Properties config = loadPropertiesFile(appConfigUrl, getDefaultProps());

      // Read general update service properties from config file.
      FtpServiceCredentials ftpAccessData = new FtpServiceCredentials(config);
      TelnetServiceCredentials telnetAccessData = new TelnetServiceCredentials(config);
      WebServiceCredentials webAccessData = new WebServiceCredentials(config);

      // Read target properties from config file.
      MockUpdateTarget ilon = new MockUpdateTarget( ftpAccessData,
                                                    telnetAccessData,
                                                    webAccessData,
                                                    config.getProperty("ilon.version"),
                                                    config.getProperty("ilon.device.id")  );
      System.out.println(String.format("Updating i.LON: %s", ilon));

      // Create update classes.
      // Update classes are loaded and instantiated generically. The update class
      // needs to have a constructor that takes an UpdateRegistryServiceLocator.
      // A mock implementation of the locator is used here.
      Constructor<?> c = Class.forName(config.getProperty("plugin.class")).getConstructor(UpdateRegistryServiceLocator.class);
      MockUpdateRegistryServiceLocator locator = new MockUpdateRegistryServiceLocator(
              config.getProperty("repository.dir"));
      UpdateScript update = (UpdateScript) c.newInstance(locator);

      // A single backup entry for target.version, built from the same locator's registry service
      // and the plugin's name.
      List<Backup> input = new ArrayList<Backup>();
      input.add(new DefaultBackup(
                      config.getProperty("target.version"),
                      locator.getUpdateRegistryService(),
                      update.getName(),
                      ilon,
                      config.getProperty("ilon.version"),
                      config.getProperty("ilon.device.id") ));
      update.execute(ilon, new DefaultPluginExecutionContext(input, config, new MockProgressListener()));

      System.out.println("UPDATE SUCCESSFUL");
    } catch (Exception ex) {
      // Only the message is printed, with no stack trace, and the process exits with status 1.
      System.out.println("UPDATE FAILED");
      System.out.println(ex.getMessage());
      System.exit(1);
    }
  }


  //==========================================================================
  //  private methods
  //==========================================================================

  private static Properties getDefaultProps(){
    // Used as chained defaults, so these values apply only to keys missing from the loaded file.
    // ilon.device.id has no default and is null unless the file sets it.
    Properties defaultProps = new Properties();
    // Plugin to execute.
    defaultProps.setProperty("plugin.class", "com.solvenor.es.updates.e4_ss2_sr5.plugin.ilon.IlonUpgrade");
    // Repository variables.
    defaultProps.setProperty("repository.dir", "C:/LonWorks/iLON/EnterpriseServices/repository/system");
    defaultProps.setProperty("target.version", "LATEST");
    // Target device version.
    defaultProps.setProperty("ilon.version", "4.02.055");
    // Log-in credentials.
    defaultProps.setProperty("ftp.hostname", "127.0.0.1");
    defaultProps.setProperty("ftp.port", "21");
    defaultProps.setProperty("ftp.user", "ilon");
    defaultProps.setProperty("ftp.password", "ilon");
    defaultProps.setProperty("ftp.passive", "true");
    defaultProps.setProperty("telnet.hostname", "127.0.0.1");
    defaultProps.setProperty("telnet.port", "23");
    defaultProps.setProperty("telnet.user", "ilon");
    defaultProps.setProperty("telnet.password", "ilon");
    defaultProps.setProperty("telnet.prompt", "SmartServer");

    return defaultProps;
  }


  /**
   *  Loads a properties file.
   *  @param configPropURL Location of the properties file.
   *  @param defaults Default values for the properties, or null.
   *  @return The loaded properties (only the defaults if the file is missing);
   *          any other error is thrown.
   */
  private static Properties loadPropertiesFile( URL configPropURL, Properties defaults ) throws Exception {
    Properties configProps = new Properties(defaults);
    InputStream is = null;

    try {
      is = configPropURL.openConnection().getInputStream();
      configProps.load(is);

      // The success path closes the stream here. A missing file never opens one, so its catch has
      // nothing to close.
      is.close();
    }
    catch (FileNotFoundException ex) {}
    catch (Exception ex) {
      System.err.println("Error loading config properties from " + configPropURL);
      System.err.println("Main: " + ex);
      try {
        if (is != null)
          is.close();
      }
      catch (IOException ex2) {}
      throw ex;
    }

    return configProps;
  }

}

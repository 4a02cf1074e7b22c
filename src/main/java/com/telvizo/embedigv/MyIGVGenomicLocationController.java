/*
 * Keeps the chromosome, start and stop shown in a location text field in step with this
 * controller's fields for a MyIGV view. setCurrentLocation writes a location into both the text
 * field and the fields, then clicks the Go button if one was given. getChrName re-parses the text
 * field before answering, while getStart and getStop only return the stored values, so callers
 * should ask for the name first to pick up text the user typed. Text that cannot be parsed leaves
 * the previous location in place.
 */
package com.telvizo.embedigv;

import com.telvizo.genepanel.entities.IGenomicLocationController;
import com.telvizo.genepanel.utility.GenomeBuild;
import com.telvizo.ui.utility.BookmarkUtility;

import javax.swing.JButton;
import javax.swing.JTextField;

class MyIGVGenomicLocationController implements IGenomicLocationController
    {
        /**
         * btnGo may be null; setting a location then triggers no click.
         */
        public MyIGVGenomicLocationController(MyIGV igv,JTextField txtLocation,JButton btnGo)
        {
        	this.setMyIGV(igv);
            locationTextField = txtLocation;
            goButton = btnGo;
        }
        public MyIGV getMyIGV()
        {
            return myIGV;
        }

        public void setMyIGV(MyIGV igv)
        {
            myIGV = igv;
        }

        @Override
        public void setCurrentLocation(String chrName, int start, int stop)
        {
            locationTextField.setText(BookmarkUtility.createChrStartStopString(chrName,start,stop));
            this.chrName=chrName;
            this.start=start;
            this.stop=stop;

            if(goButton != null){
                // doClick runs the button's listeners on this thread, so the new text and fields
                // are already in place when they run.
                goButton.doClick();
            }
        }

        @Override
        public String getChrName()
        {
            processLocationFromTextField();
            return chrName;
        }

        @Override
        public int getStart()
        {
            return start;
        }

        @Override
        public int getStop()
        {
            return stop;
        }

        public void processLocationFromTextField()
        {
            // For example "chr1:1,000-2,000" becomes "chr1:1000-2000", giving chrName chr1, start
            // 1000 and stop 2000.
            String locationText = locationTextField.getText().replaceAll(",","");  //Replace the potential ',' in user input

            int roiStart=0;
            int roiStop=0;

            int indexOfColon = locationText.indexOf(":");
            // A colon at position 0 is not read as chr:range, so such text falls through to the
            // chromosome-only branch.
            if(indexOfColon>0)
            {
                // The chr check ignores case but keeps the user's casing, so "CHR2:5-9" stores
                // CHR2 while "2:5-9" stores chr2.
                String chromosome = locationText.substring(0, indexOfColon);

                //for Chromosome, prepend chr if necessary
                if(chromosome.toLowerCase().startsWith("chr"))
                    setStartStopFromText(locationText, indexOfColon,chromosome);
                else
                    setStartStopFromText(locationText, indexOfColon,"chr"+chromosome);
            }
            else //probably only chromosome
            {
                //for Chromosome, prepend chr if necessary
                if(locationText.toLowerCase().startsWith("chr") && locationText.length()<=5)
                {
                    // Only names of at most five characters, such as chr10 or chrX, take the whole
                    // chromosome span from GenomeBuild; longer chr text goes to the next branch,
                    // where the integer check fails and nothing changes.
                    try
                    {
                        roiStart = (int) GenomeBuild.getChrMinStart(locationText);
                        roiStop = GenomeBuild.getChrMaxStop(locationText);

                        this.chrName = locationText;
                        this.start=roiStart;
                        this.stop=roiStop;
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        // X, Y and M skip the number check; anything else must parse as an
                        // integer, so "7" becomes chr7 with its full span, while "abc" is rejected
                        // and the fields stay unchanged.
                        if(!(locationText.equalsIgnoreCase("X") || locationText.equalsIgnoreCase("Y") || locationText.equalsIgnoreCase("M")))
                        {
                            Integer integer = Integer.valueOf(locationText);
                            System.out.println("chr "+integer);
                        }
                        roiStart = (int) GenomeBuild.getChrMinStart("chr"+locationText);
                        roiStop = GenomeBuild.getChrMaxStop("chr" + locationText);
                        this.chrName = "chr" + locationText;
                        this.start=roiStart;
                        this.stop=roiStop;
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        private void setStartStopFromText(String location,int indexOfColon, String userChrName)
        {
            try
            {
                // Everything after the colon is the range; a dash at its first position or no dash
                // at all changes nothing.
                String zoomText = location.substring(indexOfColon+1, location.length());
                int indexOfDash = zoomText.indexOf("-");
                if(indexOfDash>0)
                {
                    String roiStartText = zoomText.substring(0, indexOfDash);
                    String roiStopText = zoomText.substring(indexOfDash+1,zoomText.length());

                    // Both numbers are parsed before anything is assigned, so a value that fails
                    // to parse leaves the name, start and stop as they were.
                    int roiStart = Integer.valueOf(roiStartText);
                    int roiStop = Integer.valueOf(roiStopText);
                    this.chrName = userChrName.trim();
                    this.start = roiStart;
                    this.stop = roiStop;

                }
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        /**
         * Read on every getChrName call, so it must be non-null from construction on.
         */
        private JTextField locationTextField;
        private JButton goButton;
        private String chrName;
        private int start;
        private int stop;
        private MyIGV myIGV;
    }

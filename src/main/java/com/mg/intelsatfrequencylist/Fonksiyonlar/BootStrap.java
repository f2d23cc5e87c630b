package com.mg.intelsatfrequencylist.Fonksiyonlar;

public class BootStrap {

    public BootStrap() {

    }
    /**
     * Panel j shows dizi[j] as heading and texts[j] as body, with ids collapse0, collapse1 and so
     * on. texts must be at least as long as dizi. The panel whose index equals open gets the " in"
     * class and starts expanded; for three titles with open 1, only the second is open, and an
     * open value outside the range leaves all closed. Titles and texts are inserted as raw HTML
     * without escaping.
     */
    public String CollapseGroup(String[] dizi, String[] texts,int open){
        String inMain="";
        for(int j = 0;j<dizi.length;j++){
            String active="";
            if(open==j)active=" in";
            // The data-parent link to #accordion makes Bootstrap close other panels when one
            // opens.
            inMain+="    <div class='panel panel-default'>\n" +
                    "      <div class='panel-heading'>\n" +
                    "        <h4 class='panel-title'>\n" +
                    "          <a data-toggle='collapse' data-parent='#accordion' href='#collapse"+j+"'>"+dizi[j]+"</a>\n" +
                    "        </h4>\n" +
                    "      </div>\n" +
                    "      <div id='collapse"+j+"'class='panel-collapse collapse"+active+"'>\n" +
                    "        <div class='panel-body'>"+texts[j]+"        \n" +
                    "</div>\n" +
                    "      </div>\n" +
                    "    </div>\n";

        }

        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "  <meta name='viewport' content='width=device-width, initial-scale=1'>\n" +
                "  <link rel='stylesheet' href='file:///android_asset/bootstrap/3.3.7/css/bootstrap.min.css'>\n" +
                "  <script src='file:///android_asset/bootstrap/3.3.7/js/jquery.min.js'></script>\n" +
                "  <script src='file:///android_asset/bootstrap/3.3.7/js/bootstrap.min.js'></script>\n" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "<div class='container'>\n" +
                "  <div class='panel-group' id='accordion'>\n" +inMain+
                "  </div> \n" +
                "</div>\n" +
                "    \n" +
                "</body>\n" +
                "</html>\n";
    }
}

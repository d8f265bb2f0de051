// Fills the app and company names into the page's marked spans.
function fill(c,n){var e=document.getElementsByClassName(c);for(var i=0;i<e.length;i++)e[i].innerText=n;}
function textModify(name){fill('app',name);}
function setCompany(name){fill('company',name);}
